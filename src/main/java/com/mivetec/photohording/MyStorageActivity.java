/*
 * Builds a list of the non-empty files in an app-named folder on external storage, reverses it,
 * and shows it in a grid whose adapter reads that same list by index. Each cell loads its image
 * with Glide. Tapping a cell opens FinalViewActivity with the file's path. A confirmed delete
 * removes the file, the list entry and the cell, and shows the empty layout once the list is
 * empty. The layout manager is set before the adapter, and the adapter is created only when at
 * least one path was found.
 */
package com.mivetec.photohording;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mivetec.photohording.ads.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/* Shows the images saved in the app's folder on external storage in a grid, newest first.
 * When there are none, "noItemLayout" is shown instead. */
public class MyStorageActivity extends AppCompatActivity {
    ImageView backButton;
    LinearLayout noItemLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * Shared by the activity and the adapter: the item count and each cell's image, tap target and
     * delete all index into this list, so every removal must be followed by the matching notify
     * calls.
     */
    ArrayList<String> imagePaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_storage);
        backButton = findViewById(R.id.iv_arrowBack);
        noItemLayout = findViewById(R.id.noItemFound);
        recyclerView = findViewById(R.id.recyclerview_mycollage);
        createGridView();

        AdManager adManager = AdManager.getInstance(this);
        adManager.loadBanner(findViewById(R.id.adView));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imagePaths = new ArrayList<>();
        // The folder sits directly under the external storage root and is named after the app_name
        // string resource.
        File folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (folder.isDirectory()) {
            File[] children = folder.listFiles();
            for (File child : children) {
                // Zero-length files are skipped, so an empty file in the folder never becomes a
                // cell.
                if (child.exists() && child.length() > 0)
                    imagePaths.add(child.getAbsolutePath());
            }
        }
        // Returning here leaves the RecyclerView with no adapter, so only the empty layout is
        // visible.
        if (imagePaths.size() == 0) {
            noItemLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Reverses whatever order listFiles returned, for example [a, b, c] becomes [c, b, a];
        // listFiles itself guarantees no order.
        Collections.reverse(imagePaths);
        // Created only after the list is complete, because getItemCount reads imagePaths directly.
        adapter = new GalleryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after recyclerView has been found, since it installs the layout manager on that
     * view.
     */
    private void createGridView() {
        layoutManager = new GridLayoutManager((byte) 0);
        recyclerView.setLayoutManager(layoutManager);
    }


    public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {
        Context context;
        /**
         * Shared by all cells and reassigned on every posted bind, so at any moment they hold the
         * views of the most recently filled cell.
         */
        ImageView imageView, deleteButton;

        GalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout params from XML are not
            // applied.
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_mystorageimage, null));
        }

        @Override
        public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
            // The position is captured at bind time; both click handlers use this value.
            // Posted to the current thread's handler, so the row is filled after onBindViewHolder
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    imageView = itemHolder.itemView.findViewById(R.id.gallery_image);
                    deleteButton = itemHolder.itemView.findViewById(R.id.deleteClick);

                    // DiskCacheStrategy.ALL keeps both the decoded source and the cropped result
                    // on disk, and centerCrop fills the cell.
                    Glide.with(context).load(imagePaths.get(position))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands over the file's absolute path under the "FinalImage" extra.
                            startActivity(new Intent(MyStorageActivity.this, FinalViewActivity.class).putExtra("FinalImage", imagePaths.get(position)));
                        }
                    });
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(MyStorageActivity.this)
                                    .setMessage("Are you sure you want to Delete ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            File file = new File(imagePaths.get(position));
                                            file.delete();
                                            // Removing by int index shifts every later path down
                                            // by one.
                                            imagePaths.remove(position);
                                            // This call animates the removed cell away. The range
                                            // call after it rebinds the cells from this position
                                            // onward, so their captured positions match the
                                            // shifted list.
                                            adapter.notifyItemRemoved(position);
                                            // The count is the size after removal; deleting index
                                            // 1 of 4 gives 3.
                                            adapter.notifyItemRangeChanged(position, imagePaths.size());
                                            if (imagePaths.size() == 0)
                                                noItemLayout.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .create().show();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            //ArrayList Size
            return imagePaths.size();
        }

        /**
         * Holds no view references, so each bind looks up the views by id.
         */
        final class ItemHolder extends RecyclerView.ViewHolder {
            ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
