/*
 * Loads the installed-application list once at construction, including uninstalled packages whose
 * data remains, and looks entries up by process name.
 */
package boost.ram.boosterfree.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * The following class is used for get package information
 */

public class PackagesInfo {

    private List<ApplicationInfo> appList;

    public PackagesInfo(Context ctx) {
        appList = ctx.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    /**
     * Linear search that returns the first match, or null for a null name or no match.
     */
    public ApplicationInfo getInfo(String name) {
        if (name != null) {
            for (ApplicationInfo pkg : appList) {
                if (name.equals(pkg.processName)) {
                    return pkg;
                }
            }
        }
        return null;
    }
}
