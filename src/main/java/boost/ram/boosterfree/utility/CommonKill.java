/*
 * Kills background processes of other packages and asks the system to free cached storage. On
 * Lollipop and later it lists processes through the AndroidProcesses library; on older versions it
 * uses ActivityManager. Both paths skip this app's own package and four fixed system package
 * names, then count and kill each remaining package. ClearAllCache finds a hidden PackageManager
 * method by reflection and asks it for as much free storage as possible.
 */
package boost.ram.boosterfree.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The following class is used for killing the running background processes
 */

public class CommonKill {

    /**
     * Static and reset at the start of each call, so it holds only the latest call's count.
     */
    static int intTotalAppsKilled = 0;

    public static int GetRunningProcessesAndKill() {
        intTotalAppsKilled = 0;

        ActivityManager am = (ActivityManager) A.app().getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            final List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();

            for (AndroidAppProcess p : processes) {
                // A package with several processes is counted and killed once per process.
                if (p.getPackageName().equals(A.app().getPackageName()) || p.getPackageName().equals("system")
                        || p.getPackageName().equals("com.android.phone") || p.getPackageName().equals("com.android.mms")
                        || p.getPackageName().equals("com.android.settings")) {
                    continue;
                }

                try {
                    // Counted before the kill call, so packages whose kill throws are still
                    // included.
                    intTotalAppsKilled = intTotalAppsKilled + 1;
                } catch (Exception ex) {
                }

                try {
                    am.killBackgroundProcesses(p.getPackageName());
                } catch (Exception ex) {
                }
            }
        } else {
            try {
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : list) {
                    // A process such as "package:service" belongs to the package before the colon
                    runningAppProcessInfo.processName = runningAppProcessInfo.processName.split(":")[0];
                    if (runningAppProcessInfo.processName.equals(A.app().getPackageName()) || runningAppProcessInfo.processName.equals("system")
                            || runningAppProcessInfo.processName.equals("com.android.phone") || runningAppProcessInfo.processName.equals("com.android.mms")
                            || runningAppProcessInfo.processName.equals("com.android.settings")) {
                        continue;
                    }

                    try {
                        intTotalAppsKilled = intTotalAppsKilled + 1;
                    } catch (Exception ex) {
                    }

                    try {
                        am.killBackgroundProcesses(runningAppProcessInfo.processName);
                    } catch (Exception ex) {
                    }
                }

            } catch (Exception ex) {

            }
        }

        // The number of processes targeted in this call, not a confirmed number of kills.
        return intTotalAppsKilled;
    }

    public static void ClearAllCache() {
        PackageManager pm = A.app().getPackageManager();
        // Find the hidden freeStorageAndNotify method and request as much free storage as possible
        Method[] methods = pm.getClass().getDeclaredMethods();
        // Searches the methods declared on the runtime PackageManager class and uses only the
        // first one with that name.
        for (Method m : methods) {
            if (m.getName().equals("freeStorageAndNotify")) {
                long desiredFreeStorage = Long.MAX_VALUE;
                try {
                    // A null second argument passes no callback; any exception, including a
                    // missing permission, is swallowed.
                    m.invoke(pm, desiredFreeStorage, null);
                } catch (Exception e) {
                }
                break;
            }
        }
    }

}
