/*
 * Stand-in for the Google Mobile Ads SDK, which is not served to this build. See README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
