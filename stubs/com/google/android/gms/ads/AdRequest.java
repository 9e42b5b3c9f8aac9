/*
 * Stand-in for the Google Mobile Ads SDK, which is not served to this build. No network: it only
 * lets the app's ad code run. See README.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
