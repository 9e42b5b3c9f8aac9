/*
 * Stand-in under the name the app imports: one running app process of the served library
 * com.jaredrummler:android-processes. See README.
 */
package com.arytan.android.processes.models;

public class AndroidAppProcess {

    private final String packageName;

    public AndroidAppProcess(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
