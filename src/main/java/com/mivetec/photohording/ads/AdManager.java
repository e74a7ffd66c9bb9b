/*
 * Keeps one process-wide interstitial that requests an ad when it is created and again after each
 * failure or close. Callers get it through getInstance, then use showRandomAd to show the
 * interstitial when one is loaded, or loadBanner to fill a layout's AdView.
 */
package com.mivetec.photohording.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mivetec.photohording.R;

import java.util.Random;

/**
 * One instance per process; the interstitial reloads after a load failure and after it closes.
 */
public final class AdManager {
    private Context context;
    private InterstitialAd interstitialAd;
    private static AdManager instance;

    private AdManager(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the interstitialId string resource.
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialId));
        interstitialAd.setAdListener(new DefaultAdListener(context) {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdManager.this.loadAd();
            }

            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                AdManager.this.loadAd();
            }
        });
        loadAd();
    }

    /**
     * The first caller's application context is kept; later calls return the same instance and
     * ignore theirs.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context.getApplicationContext());
        return instance;
    }

    public final void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * With n equal to 1 it always tries to show. Otherwise it shows only when a draw from 0 to n-1
     * equals 1, so with n = 3 that is one call in three on average. n must be positive, because
     * Random.nextInt throws otherwise. When no ad is loaded and none is loading, it starts a load
     * instead, so a later call can show one.
     */
    public final void showRandomAd(int n) {
        int randomNum = new Random().nextInt(n);
        Log.d("Advert random", "Ads num :- " + String.valueOf(randomNum));
        if (n == 1) {
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
            else if (!interstitialAd.isLoading()) loadAd();
        } else if (randomNum == 1) {
            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();
            else if (!interstitialAd.isLoading())
                AdManager.this.loadAd();
        }
    }

    public final void loadBanner(final AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
        // The banner stays hidden until onAdLoaded fires and makes it visible.
        adView.setVisibility(View.GONE);
        // The listener is attached right after the request starts. The b and e overrides only pass
        // through to the superclass.
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void b() {
                super.b();
            }

            @Override
            public final void e() {
                super.e();
            }
        });
    }
}
