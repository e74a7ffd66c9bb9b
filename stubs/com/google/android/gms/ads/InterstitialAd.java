/* Plain stand-in for the ad service's interstitial: there is no ad network here, so no ad loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public static class Ad {
        /** Whether an ad is loaded. */
        public boolean a() {
            return false;
        }

        /** Whether a load is under way. */
        public boolean b() {
            return false;
        }

        /** Shows the loaded ad. */
        public void d() {
        }
    }
}
