/*
 * Static helpers for store links, the rate flag, the free-RAM reading, vibration and the
 * system-app check.
 */
package boost.ram.boosterfree.utility;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Vibrator;

import boost.ram.boosterfree.database.SharDatabase;

/**
 * The following class is used for to perform some cross cutting activities
 */

public class Utility {

    /**
     * The intent carries FLAG_ACTIVITY_NEW_TASK, so any Context can launch it; if no store app can
     * open it, nothing happens.
     */
    public static void moreApps(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                .parse(GlobalVariables.strMoreAppsURL));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {

        }
    }

    public static void rateApp(Context context) {
        SharDatabase.openDataBase(context);
        // Set before launching the store and reset if the launch fails, so the flag is true only
        // when the store page actually opened.
        SharDatabase.setRateButtonClick(true);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                .parse(GlobalVariables.strAppURL));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            SharDatabase.setRateButtonClick(false);
        }
    }

    /**
     * availMem in bytes divided by 1024, giving the kB value that HomeActivity compares with the
     * stored MemTotal.
     */
    public static float GetMemory()
    {
        long ftMemory;
        float fltKb = 1024.0f;

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) A.app().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(outInfo);
        ftMemory = outInfo.availMem;
        return (ftMemory / fltKb);
    }

    public static void vibratePhone() {
        long milliseconds = 100;
        Vibrator vibrator = (Vibrator) A.app().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms.
        vibrator.vibrate(milliseconds);
    }

    public static boolean isThirdPartyPackage(ApplicationInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is clear.
        return (pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

}
