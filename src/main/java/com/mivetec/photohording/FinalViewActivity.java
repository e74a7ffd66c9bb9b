/*
 * Shows the saved image whose path arrives in the "FinalImage" extra and loads a banner ad. Each
 * share button calls shareToApp with a key that picks the target app, and the home button only
 * finishes the activity.
 */
package com.mivetec.photohording;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mivetec.photohording.ads.AdManager;

import java.io.File;

public class FinalViewActivity extends AppCompatActivity {


    ImageView finalImageView, whatsappButton, facebookButton, instagramButton, moreButton;
    TextView homeButton;

    public final void shareToApp(String appName) {
        // The file is wrapped in a content URI whose FileProvider authority is the package name
        // plus ".provider", so the receiving app can read it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(getIntent().getStringExtra("FinalImage")));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome application \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("image/png");
        // A known key restricts the intent to one app's package. Any other key, such as the empty
        // string from the more button, leaves the chooser open to every app that handles the
        // intent.
        switch (appName) {
            case "whatsapp":
                share.setPackage("com.whatsapp");
                break;
            case "facebook":
                share.setPackage("com.facebook.katana");
                break;
            case "instagram":
                share.setPackage("com.instagram.android");
                break;
        }
        startActivity(Intent.createChooser(share, "Share with"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        homeButton = findViewById(R.id.homeClick);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.inastagram);
        moreButton = findViewById(R.id.more);

        //Ad Manager
        AdView adView = findViewById(R.id.adView);
        AdManager adManager = AdManager.getInstance(this);
        adManager.loadBanner(adView);

        finalImageView = findViewById(R.id.finalImageview);

        try {
            // A missing extra makes new File throw; the exception is caught here, so the screen
            // still opens without an image.
            finalImageView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("FinalImage"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("whatsapp");
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("facebook");
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("instagram");
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("");
            }
        });


    }
}
