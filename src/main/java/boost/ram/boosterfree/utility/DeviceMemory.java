/*
 * Reads RAM, internal storage and external storage sizes, and formats sizes as text.
 */
package boost.ram.boosterfree.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import boost.ram.boosterfree.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The following class is used for getting the device memory details
 */

public class DeviceMemory {

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * availMem is in bytes, so this returns kB; for 2147483648 bytes it gives 2097152.
     */
    public static float getFreeRAMMemory() {
        float fltMemory;
        float fltKb = 1024.0f;

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) A.app().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(outInfo);
        fltMemory = outInfo.availMem;
        return fltMemory / fltKb;
    }

    // For get internal(rom) available memory
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    // For get internal(rom) total memory
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    // For get external memory available size
    public static long getAvailableExternalMemorySize() {
        // Returns 0 when primary external storage is not mounted, even if a secondary volume is.
        if (externalMemoryAvailable()) {

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Context context = A.app().getApplicationContext();
                // Index 0 is primary external storage. A non-null, mounted entry at index 1 is a
                // secondary volume, which takes precedence.
                File[] sdCards = context.getExternalCacheDirs();
                if (sdCards.length > 1 && sdCards[1] != null && Environment.getStorageState(sdCards[1]).equals(Environment.MEDIA_MOUNTED)) {

                    File SDPath = sdCards[1];
                    return SDPath.getFreeSpace();
                }
            }

            // Falls back to primary external storage when there is no usable secondary volume or
            // the API level is below KitKat.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    // For get external memory total size
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Context context = A.app().getApplicationContext();
                File[] sdCards = context.getExternalCacheDirs();
                if (sdCards.length > 1 && sdCards[1] != null && Environment.getStorageState(sdCards[1]).equals(Environment.MEDIA_MOUNTED)) {

                    File SDPath = sdCards[1];
                    return SDPath.getTotalSpace();
                }
            }

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return 0;
        }
    }

    // Formatting size
    public static String formatSize(float size, boolean isCacheMbFormate) {
        DecimalFormat outputFormat = new DecimalFormat("#.##");
        String suffix = null;

        if (size >= 1024) {
            suffix = A.app().getString(R.string.ui_Mb);
            size /= 1024;

            if (size >= 1024) {
                suffix = A.app().getString(R.string.ui_Gb);
                size /= 1024;
            }
        } else {
            suffix = A.app().getString(R.string.ui_Kb);
        }

        StringBuilder resultBuffer = null;

        if (suffix != null) {

            float newSize = size;
            if (isCacheMbFormate == false) {
                if (size < 1024 && suffix.equals(A.app().getString(R.string.ui_Mb))) {
                    // When not in cache format, Mb values drop their fraction, so 1536.5 kB gives
                    // 1.5 and is shown as 1 with the Mb suffix.
                    newSize = (int) size;
                }
            }

            // "#.##" keeps at most two decimals and drops trailing zeros.
            resultBuffer = new StringBuilder(outputFormat.format(newSize));
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    // Formatting size
    public static String bytesToHuman(long size) {
        long Kb = 1 * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;
        if (size < Kb) return floatForm(size) + "byte";
        if (size >= Kb && size < Mb) return floatForm((double) size / Kb) + "KB";
        if (size >= Mb && size < Gb) return floatForm((double) size / Mb) + "MB";
        if (size >= Gb && size < Tb) return floatForm((double) size / Gb) + "GB";
        if (size >= Tb && size < Pb) return floatForm((double) size / Tb) + "TB";
        if (size >= Pb && size < Eb) return floatForm((double) size / Pb) + "PB";
        if (size >= Eb) return floatForm((double) size / Eb) + "EB";
        return "???";
    }

    public static String floatForm(double d) {
        return new java.text.DecimalFormat("#.##").format(d);
    }
}
