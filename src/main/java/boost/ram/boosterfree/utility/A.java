package boost.ram.boosterfree.utility;

import android.app.Application;

/**
 * The application. Static helpers reach the running instance through app().
 */
public class A extends Application {

    private static A instance;

    public static A app() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
