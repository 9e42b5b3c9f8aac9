/*
 * Holds shared string constants: a storage name, a broadcast action string, and store links that
 * Utility uses for rating and more apps.
 */
package boost.ram.boosterfree.utility;

/**
 * The following class is used for storing common variables
 */

public class GlobalVariables {

    public static String strShareDataName = "GBMEMORYBOOSTER";

    public static String ACTION_LOAD_FINISH = "boost.ram.boosterfree.ACTION_LOAD_FINISH";

    public static String strAppURL = "market://details?id=boost.ram.boosterfree";
    public static String strMoreAppsURL = "market://search?q=pub:Arytan Technologies";
    public static String strMobileBoosterURL = "market://details?id=com.arytan.booster";
}
