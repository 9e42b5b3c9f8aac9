/*
 * Wraps one private SharedPreferences store behind static getters and setters. The store holds the
 * first-run flag, the total memory as text, the rate-button flag and the ad-removed flag.
 * openDataBase must run before any other method, because each of them goes through the static
 * preferences field and throws while it is null. Each setter writes through apply(), so the new
 * value can be read at once while the disk write finishes later.
 */
package boost.ram.boosterfree.database;

import android.content.Context;
import android.content.SharedPreferences;

import boost.ram.boosterfree.utility.GlobalVariables;

/**
 * The following class is used for keeping the app's settings in SharedPreferences
 */

public class SharDatabase {

    public static final String FIRST_RUN = "FirstRun";
    public static final String TOTAL_MEMORY = "TotalMemory";
    public static final String RATE_BUTTON_CLICK = "RateButtonClick";
    public static final String AD_REMOVED = "AdRemoved";

    /**
     * Shared by every method and set only by openDataBase; a later call replaces it with the same
     * named store.
     */
    private static SharedPreferences preferences;

    public static void openDataBase(Context context) {
        preferences = context.getSharedPreferences(GlobalVariables.strShareDataName, Context.MODE_PRIVATE);
    }

    /**
     * Resets three entries and leaves AD_REMOVED as it is.
     */
    public static void createDataBase() {
        preferences.edit()
                .putBoolean(FIRST_RUN, false)
                .putString(TOTAL_MEMORY, "0")
                .putBoolean(RATE_BUTTON_CLICK, false)
                .apply();
    }

    public static boolean getFirstRun() {
        return preferences.getBoolean(FIRST_RUN, false);
    }

    public static void setFirstRun(boolean value) {
        preferences.edit().putBoolean(FIRST_RUN, value).apply();
    }

    public static String GetTotalMemory() {
        return preferences.getString(TOTAL_MEMORY, "0");
    }

    public static void SetTotalMemory(String value) {
        preferences.edit().putString(TOTAL_MEMORY, value).apply();
    }

    public static boolean getRateButtonClick() {
        return preferences.getBoolean(RATE_BUTTON_CLICK, false);
    }

    public static void setRateButtonClick(boolean value) {
        preferences.edit().putBoolean(RATE_BUTTON_CLICK, value).apply();
    }

    /**
     * Nothing in the app sets this entry.
     */
    public static boolean isAdRemoved() {
        return preferences.getBoolean(AD_REMOVED, false);
    }
}
