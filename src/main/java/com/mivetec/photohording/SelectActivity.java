/*
 * Shows a grid of the bitmaps in EditorActivity.assetBitmaps, titled and styled by whether the
 * "Tag" extra is "Frames". The header text set in onCreate is read again by the adapter on every
 * bind to decide whether to resize images for stickers, so the two strings must match exactly. The
 * index sent back only has meaning against the same assetBitmaps list the caller holds.
 */
package com.mivetec.photohording;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetec.photohording.ads.AdManager;

import java.util.ArrayList;

/* Lists frames or stickers, depending on the "Tag" extra, from EditorActivity's bitmaps.
 * A click returns the picked item's index as "position" with RESULT_OK. */
public class SelectActivity extends AppCompatActivity {
    TextView headerText;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        View backButton = findViewById(R.id.iv_arrowBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AdManager adManager = AdManager.getInstance(this);
        adManager.loadBanner(findViewById(R.id.adView));

        headerText = findViewById(R.id.headerTxt);
        recyclerView = findViewById(R.id.recyclerView);
        // Any tag other than "Frames" takes the sticker branch; the extra must be present, because
        // equals is called on it.
        if (getIntent().getStringExtra("Tag").equals("Frames")) {
            headerText.setText("Select Frame");
            recyclerView.setLayoutManager(new GridLayoutManager());
        } else {
            headerText.setText("Select Sticker");
            recyclerView.setLayoutManager(new GridLayoutManager());
            // Only the sticker grid gets the colorPrimary background.
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        recyclerView.setAdapter(new SelectAdapter());
    }

    final class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.OptionHolder> {
        /**
         * Holds the static list by reference, so its size and contents at bind time decide which
         * cells exist.
         */
        ArrayList<Bitmap> bitmaps = EditorActivity.assetBitmaps;

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(SelectActivity.this).inflate(R.layout.item_recycler, null));
        }

        @Override
        public void onBindViewHolder(final OptionHolder optionHolder, final int i) {
            ImageView imageView = optionHolder.itemView.findViewById(R.id.itemImage);
            LinearLayout clickLayout = optionHolder.itemView.findViewById(R.id.itemClick);
            // The sticker case is detected from the header text, not the intent, so this string
            // must equal the one set in onCreate.
            if (headerText.getText().equals("Select Sticker")){
                // Layout params are in pixels, so the 300 by 300 sticker size looks smaller on
                // denser screens.
                imageView.getLayoutParams().height = 300;
                imageView.getLayoutParams().width = 300;
            }
            // Glide loads the in-memory Bitmap directly, with no file or URL involved.
            Glide.with(SelectActivity.this).load(bitmaps.get(i)).into(imageView);
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // i is the adapter position at bind time, which equals the index into
                    // assetBitmaps because cells map one to one onto that list.
                    intent.putExtra("position", i);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The cell count follows the shared list.
            return bitmaps.size();
        }

        final class OptionHolder extends RecyclerView.ViewHolder {
            OptionHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
