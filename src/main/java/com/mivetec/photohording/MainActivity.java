/*
 * Start screen: it asks for storage and camera permission and wires up its buttons only once both
 * are granted, either at launch or after the permission dialog. The camera and gallery buttons
 * both end in onActivityResult, which passes the chosen file's path to EditorActivity. The other
 * buttons open the store page or MyStorageActivity. selectedFile links the camera click to its
 * result, because the camera writes into the file chosen before launch.
 */
package com.mivetec.photohording;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.mivetec.photohording.ads.AdManager;
import com.mivetec.photohording.utils.PathUtils;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    /**
     * The order matters: onRequestPermissionsResult reads index 0 as storage and index 1 as
     * camera.
     */
    String[] permissions = {WRITE_EXTERNAL_STORAGE, CAMERA};
    File selectedFile;
    private AdManager adManager;





    //onActivityResult Method
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any successful result opens the editor. For the gallery (200) the path comes from the
        // returned URI; for the camera (100), selectedFile is still the file chosen before the
        // capture started.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 200) selectedFile = new File(PathUtils.getPath(this, data.getData()));
            startActivity(new Intent(this, EditorActivity.class).putExtra("SelectImagePath", selectedFile.toString()));
        }
    }

    // Initialize Click Listeners
    private void setupClickListeners() {

        // Camera Icon
        findViewById(R.id.cameraLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every capture reuses this one file in the app's external files folder.
                selectedFile = new File(getExternalFilesDir("choose") + "/image"+".png");
                // check if the root do not exist create one
                if (!new File(selectedFile.getParent()).exists()) {
                    new File(selectedFile.getParent()).mkdirs();
                }

                // The old capture is deleted first, so a leftover file cannot pass for a new
                // photo.
                if (selectedFile.exists()) {
                    selectedFile.delete();
                }
                // This authority is hard-coded, while FinalViewActivity builds it from
                // getPackageName(). The two agree only while the package stays
                // com.mivetec.photohording.
                Uri uriCamera = FileProvider.getUriForFile(MainActivity.this, "com.mivetec.photohording.provider", selectedFile);
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Passing a FileProvider URI as EXTRA_OUTPUT makes the camera write the full image
                // into selectedFile rather than return a thumbnail.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
                startActivityForResult(intentCamera, 100);

            }
        });

        // Gallery Icon
        findViewById(R.id.galleryLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200);

            }
        });

        // Rate Icon
        findViewById(R.id.rateLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });


        // My Work Icon
        findViewById(R.id.workLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyStorageActivity.class));
            }
        });

        //Ad Manager
        AdView adView = findViewById(R.id.adView);
        // The banner loads here, so it appears only after both permissions are granted.
        adManager.loadBanner(adView);
    }


    // oncreate method
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Call Super
        super.onCreate(savedInstanceState);

        // Set Main Layout
        setContentView(R.layout.activity_main);

        // Get Ad Manager Instance
        adManager = AdManager.getInstance(this);

        // Check if permissions are allowed
        int storageResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(this, CAMERA);
        // Both permissions are required; if either is missing, both are requested again.
        boolean allGranted = storageResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED;

        // If yes initialise click handlers, otherwise request the permissions.
        if (allGranted)
        {
            setupClickListeners();
        }
        else
        {
            // Request code 1 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, and nothing further
            // happens.
            if (grantResult.length > 0) {
                boolean storageAccepted = grantResult[0] == PackageManager.PERMISSION_GRANTED;
                boolean cameraAccepted = grantResult[1] == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted && storageAccepted)
                {
                    setupClickListeners();
                }
                else
                {
                    Toast.makeText(this, "Permission Denied, You cannot access data.", Toast.LENGTH_SHORT).show();

                    // The rationale check needs API 23; on lower versions a denial only shows the
                    // toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // If the system allows a rationale for either permission, the dialog lets
                        // the user request again or leave. Otherwise the screen stays open without
                        // working buttons.
                        if (shouldShowRequestPermissionRationale(CAMERA) || shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE))
                        {
                            new AlertDialog.Builder(MainActivity.this).setMessage("You need to allow access to all the permissions").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the field's array rather than the callback parameter,
                                    // so the order stays storage, then camera.
                                    requestPermissions(MainActivity.this.permissions, 1);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                        }
                    }
                }
            }
        }
    }
}
