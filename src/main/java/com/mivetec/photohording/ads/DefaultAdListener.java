package com.mivetec.photohording.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * No-op base listener; subclasses may override a, onAdFailedToLoad and c, while b and d are final.
 */
public class DefaultAdListener extends AdListener {
    private Context context;

    public DefaultAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public final void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public final void d() {
    }
}
