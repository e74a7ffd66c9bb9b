package com.mivetec.photohording;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.mivetec.photohording.ads.AdManager;

/* Shows the splash screen, opens MainActivity after 2000 ms and then may show an interstitial ad. */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final AdManager adManager = AdManager.getInstance(this);
        // After 2000 ms this opens MainActivity, closes the splash, then shows an ad about one
        // time in three.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                adManager.showRandomAd(3);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
