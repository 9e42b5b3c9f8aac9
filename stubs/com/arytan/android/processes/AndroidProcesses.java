/*
 * Stand-in under the name the app imports: it hands on to the served library
 * com.jaredrummler:android-processes, which reads the running processes from /proc. See README.
 */
package com.arytan.android.processes;

import com.arytan.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class AndroidProcesses {

    public static List<AndroidAppProcess> getRunningAppProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        for (com.jaredrummler.android.processes.models.AndroidAppProcess p
                : com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcesses()) {
            processes.add(new AndroidAppProcess(p.getPackageName()));
        }
        return processes;
    }
}
