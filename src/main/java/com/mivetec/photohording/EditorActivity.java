/*
 * Edits one photo: it loads the image whose path arrives in the "SelectImagePath" extra and lets
 * the user drag it. It also lets the user overlay a frame and stickers chosen in SelectActivity,
 * apply one of ten filters, or swap the photo for a gallery pick. When the user saves, it captures
 * canvasLayout to a JPEG and hands its path to FinalViewActivity. Frames and stickers are decoded
 * from assets into the static assetBitmaps list before SelectActivity starts, and the position
 * that screen returns indexes that same list. currentBitmap is the unfiltered source for every
 * filter. Filtering and saving run as AsyncTasks behind a progress dialog that cannot be
 * cancelled.
 */
package com.mivetec.photohording;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mivetec.photohording.ads.AdManager;
import com.mivetec.photohording.utils.PathUtils;
import com.mivetec.photohording.utils.touch.AdvanceImageTouchListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import net.alhazmy13.imagefilter.ImageFilter;

public class EditorActivity extends  android.support.v7.app.AppCompatActivity {


    /**
     * Holds the activity as a Context for the inner classes and listeners; onCreate sets it before
     * any listener can fire.
     */
    Activity activityContext;
    StickerView stickerView;
    ImageView photoView,frameView,logoView;
    FrameLayout canvasLayout;
    RecyclerView recyclerView;
    /**
     * Holds the set loaded by the last frame or sticker click. onActivityResult indexes it with
     * the returned position, so it must still hold that set when the result arrives.
     */
    public static ArrayList<Bitmap> assetBitmaps;
    /**
     * Labels for the filter list, in the order ApplyFilterTask's switch expects: index 0 leaves
     * the photo unchanged, and 1 to 9 each pick one filter. The array's length sets the adapter's
     * item count.
     */
    String[] filterNames = {"None","GRAY","NEON","TV","INVERT","OLD","LIGHT","LOMO","HDR","SOFT GLOW"};
    private File selectedFile;
    /**
     * Source bitmap for every filter, so filters replace one another instead of stacking. It is
     * set from the intent in onCreate and replaced only by a gallery pick.
     */
    private Bitmap currentBitmap;
    AdManager adManager;


    /**
     * Decodes every asset under assetPath into a list ordered by full asset path. If listing
     * fails, the result is empty. A file that fails to open is skipped, which shifts every later
     * position down by one.
     */
    public final ArrayList<Bitmap> loadAssetBitmaps(String assetPath) {
        ArrayList<String> fileNames = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        String[] files;
        try {
            files = this.getAssets().list(assetPath);
            for (String name : files) {
                String s = assetPath + File.separator + name;
                fileNames.add(s);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The sort compares strings, so frame_10 comes before frame_2; positions in the returned
        // list follow this order, not the listing's.
        Collections.sort(fileNames);

        for (int i = 0; i < fileNames.size(); i++) {
            // Try-with-resources closes each stream even when opening or decoding throws.
            try (InputStream in = this.getAssets().open(fileNames.get(i))) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bitmaps;
    }


    @Override
    public void onBackPressed()
    {
        // Back never leaves the editor directly. Only Discard finishes the activity; Keep just
        // closes the dialog.
        new AlertDialog.Builder(activityContext).setMessage("Are you sure you want to Discard ?").setPositiveButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("Keep", null).create().show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);


        adManager = AdManager.getInstance(this);


        activityContext = this;

        stickerView = findViewById(R.id.stickerView_addTxt_addImg);
        logoView = findViewById(R.id.treadLogo);
        photoView = findViewById(R.id.photoHere);
        frameView = findViewById(R.id.frameHere);
        canvasLayout = findViewById(R.id.frameLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));

        // Decoded once from the caller's path; this becomes the bitmap that every later filter
        // starts from.
        currentBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("SelectImagePath"));


        photoView.setImageBitmap(currentBitmap);
        try {

            // frame_3 is shown as the default frame until the user picks another.
            InputStream istr = this.getAssets().open("frame/"+"frame_3"+".webp");
            frameView.setImageBitmap(BitmapFactory.decodeStream(istr));
            istr.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the photo view gets the touch handler, so dragging moves the photo and not the
        // frame or logo.
        photoView.setOnTouchListener(new AdvanceImageTouchListener());

        //frameLayout click
        findViewById(R.id.frameLayoutClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                // The frame set must be in assetBitmaps before SelectActivity opens; request code
                // 1000 routes its answer to the frame branch of onActivityResult.
                assetBitmaps = new ArrayList<Bitmap>();
                assetBitmaps = loadAssetBitmaps("frame");
                startActivityForResult(new Intent(EditorActivity.this,SelectActivity.class).putExtra("Tag","Frames"),1000);
            }
        });

        //sticker Layout click
        findViewById(R.id.stickerLayoutClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                assetBitmaps = new ArrayList<Bitmap>();
                // Same pattern for stickers, with request code 2000 selecting the sticker branch.
                assetBitmaps = loadAssetBitmaps("sticker");
                startActivityForResult(new Intent(EditorActivity.this,SelectActivity.class).putExtra("Tag","Sticker"),2000);
            }
        });

        //effect click
        findViewById(R.id.effectLayoutClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on each click, which decodes the filter thumbnails from
                // assets again.
                recyclerView.setAdapter(new FilterAdapter());
            }
        });

        //save Layout Click
        findViewById(R.id.saveLayoutClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                new SaveImageTask().execute();
            }
        });

        //gallery Layout Click
        findViewById(R.id.galleryLayoutClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 200 routes the picked image to the gallery branch of
                // onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored, so the photo, frame and stickers stay as they were. A
        // missing "position" extra falls back to 0, the first asset.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 200) {
                // The picked image replaces currentBitmap, so any filter shown before is dropped
                // and later filters start from the new photo.
                selectedFile = new File(PathUtils.getPath(this, data.getData()));
                currentBitmap = BitmapFactory.decodeFile(selectedFile.toString());
                photoView.setImageBitmap(currentBitmap);
            }
            if (requestCode == 1000)
            {
                int position = data.getIntExtra("position",0);
                // Glide draws the chosen bitmap into the frame layer, replacing the default frame.
                Glide.with(activityContext).load(assetBitmaps.get(position)).into(frameView);
            }
            if (requestCode == 2000)
            {
                int position = data.getIntExtra("position",0);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), assetBitmaps.get(position));
                // Each sticker result adds one more sticker; the earlier ones stay on the view.
                stickerView.addSticker(new DrawableSticker(drawable));
            }
        }
    }

    //Save Async task
    @SuppressLint("StaticFieldLeak")
    final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Written by the capture step and read in onPostExecute; null there means nothing was
         * written.
         */
        String savedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setTitle("Save Image");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The capture touches views, so it is posted to the UI thread. It is queued on the
            // main looper before doInBackground returns, so it runs ahead of onPostExecute, which
            // then sees the final savedPath.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {


                        // The sticker view is locked, which redraws it without the editing mark,
                        // before capture only when it holds stickers.
                        if(stickerView.getStickerCount()!=0)
                        {
                            stickerView.setLocked(true);
                        }

                        // File goes to <external storage>/<app_name>/<app_name><timestamp>.jpeg.
                        savedPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name)+"/"+ getResources().getString(R.string.app_name) + DateFormat.format("yyyy-MM-dd_HH-mm-ss", new Date()) + ".jpeg";
                        canvasLayout.setDrawingCacheEnabled(true);
                        // The cache is copied before caching is disabled, because disabling it
                        // discards the cache bitmap the copy is made from.
                        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                        canvasLayout.setDrawingCacheEnabled(false);
                        File file = new File(savedPath);
                        // Creates the app folder on the first save; mkdirs also creates any
                        // missing parent folders.
                        if (!new File(file.getParent()).exists()) {
                            new File(file.getParent()).mkdirs();
                        }
                        FileOutputStream f = new FileOutputStream(file);
                        // Writes full-quality JPEG. Flush and close finish before onPostExecute
                        // passes the path on to be read.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
                        f.flush();
                        f.close();

                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Nothing was written, so there is no result to open.
                        savedPath = null;
                    }
                }
            });


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // On a failed write, the user sees a message and stays in the editor.
            if (savedPath == null) {
                Toast.makeText(activityContext, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The logo is hidden only after the capture above. After 50 ms the result screen opens
            // and the editor finishes, so back from that screen does not return here; the ad
            // request comes last.
            logoView.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(activityContext, FinalViewActivity.class).putExtra("FinalImage", savedPath));
                    finish();


                    adManager.showRandomAd(1);
                }
            }, 50);

        }
    }

    //Add Filter Recyclerview adapter
    final class FilterAdapter extends RecyclerView.Adapter {
        /**
         * Loaded when the adapter is built. onBindViewHolder indexes it up to filterNames.length -
         * 1, so the filters folder needs at least ten images whose sorted order matches
         * filterNames.
         */
        ArrayList<Bitmap> thumbnails = loadAssetBitmaps("filters");

        @Override
        public int getItemCount() {
            return filterNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row root's layout_ attributes from XML are
            // not applied.
            return new FilterViewHolder(LayoutInflater.from(activityContext).inflate(R.layout.row_filter_view, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


            ImageView photo = viewHolder.itemView.findViewById(R.id.imgFilterView);
            TextView nameText = viewHolder.itemView.findViewById(R.id.txtFilterName);
            nameText.setText(filterNames[position]);
            // Disk caching is turned off for these in-memory thumbnails, and R.drawable.banner
            // shows until each one loads.
            Glide.with(activityContext).load(thumbnails.get(position))
                    .apply(new RequestOptions().placeholder(R.drawable.banner).f().diskCacheStrategy(DiskCacheStrategy.NONE)).into(photo);

            viewHolder.itemView.findViewById(R.id.itemClick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position travels as a string and is parsed back in doInBackground to
                    // select the switch case.
                    new ApplyFilterTask().execute(String.valueOf(position));

                }
            });


        }

        final class FilterViewHolder extends RecyclerView.ViewHolder {
            FilterViewHolder(View view) {
                super(view);
            }
        }
    }

    //Apply filter Async Task
    @SuppressLint("StaticFieldLeak")
    final class ApplyFilterTask extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Applying filter...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // i and j start at zero and are reused: NEON gets them as offsets, and LIGHT
            // overwrites them with the bitmap's size.
            int  i = 0, j = 0;
            int number = Integer.parseInt(params[i]);
            Bitmap bitmap = null;
            switch (number) {
                case 0:
                    // Position 0 returns the source bitmap itself, which restores the unfiltered
                    // photo.
                    bitmap = currentBitmap;
                    break;
                case 1:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.GRAY);
                    break;
                case 2:
                    // With i and j still 0, NEON receives 200, 50 and 100.
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.NEON, (i +200), (j + 50), (i + 100));
                    break;
                case 3:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.TV);
                    break;
                case 4:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.INVERT);
                    break;
                case 5:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.OLD);
                    break;
                case 6:
                    // LIGHT gets the image centre and the shorter half-side; an 800 by 600 image
                    // gives 400, 300 and 300.
                    i = currentBitmap.getWidth();
                    j = currentBitmap.getHeight();
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.LIGHT, i / 2, j / 2, Math.min(i / 2, j / 2));
                    break;
                case 7:
                    // The arithmetic stays in int before widening to double: a width of 1001 gives
                    // 500 * 95 / 100 = 475, so the radius is 475.0.
                    double radius = currentBitmap.getWidth() / 2 * 95 / 100;
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.LOMO, radius);
                    break;
                case 8:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.HDR);
                    break;
                case 9:
                    bitmap = ImageFilter
                            .applyFilter(currentBitmap, ImageFilter.Filter.SOFT_GLOW, 0.6);
                    break;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            progressDialog.dismiss();
            // Only the displayed image changes; currentBitmap stays unfiltered, so the next filter
            // again starts from the original.
            photoView.setImageBitmap(bitmap);


        }
    }
}
