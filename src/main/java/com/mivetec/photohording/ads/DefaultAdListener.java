package com.mivetec.photohording.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * No-op base listener; subclasses may override onAdLoaded, onAdFailedToLoad and onAdClosed, while b
 * and d are final.
 */
public class DefaultAdListener extends AdListener {
    private Context context;

    public DefaultAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public final void b() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public final void d() {
    }
}
