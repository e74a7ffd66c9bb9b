/*
 * Checks the splash and home screens. The splash forwards after 2000 ms; the home buttons stay
 * inert until both permissions are granted; a denial toasts and may show a rationale dialog; and
 * the camera, gallery, saved-work and rate buttons start the expected activities. Tests that want
 * the granted path grant on the shadow application before building the activity.
 */
package com.mivetec.photohording;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granting before the activity is built lets its startup check find both permissions and
     * request nothing.
     */
    private MainActivity grantedMain() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Requires the next started activity to be the editor and returns the image path it was given.
     */
    private static String editorPath(Activity activity) {
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getStringExtra("SelectImagePath");
    }

    /**
     * After 1900 ms of idle nothing has started; the next 100 ms reach 2000 ms, when the home
     * screen starts and the splash finishes.
     */
    @Test
    public void splashOpensMainAfter2000ms() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * With both grants, no permission request is recorded, the banner is hidden and the saved-work
     * button starts MyStorageActivity.
     */
    @Test
    public void grantedPermissionsWireTheButtonsAndHideTheBanner() {
        MainActivity main = grantedMain();
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        main.findViewById(R.id.workLayout).performClick();
        assertEquals(MyStorageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Without grants the activity requests with code 1 and the saved-work button does nothing;
     * answering with two grants must wire it.
     */
    @Test
    public void aFirstRequestAnsweredWithBothGrantsWiresTheButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Drops whatever setup already started, so the null check below sees only what the click
        // starts.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.workLayout).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        main.findViewById(R.id.workLayout).performClick();
        assertEquals(MyStorageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With a rationale due for CAMERA, a result denying the second permission must toast and show
     * the dialog. Its positive button requests again with code 1 as a new request object; after a
     * second denial, its negative button finishes the activity.
     */
    @Test
    public void aDenialToastsAndTheRationaleDialogAsksAgainOrCloses() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] cameraDenied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(1, main.permissions, cameraDenied);
        assertEquals("Permission Denied, You cannot access data.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to all the permissions", shadowOf(dialog).getMessage());

        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        main.onRequestPermissionsResult(1, main.permissions, cameraDenied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /**
     * No rationale is due by default, so a denial here stops at the toast with no dialog.
     */
    @Test
    public void aDenialWithoutRationaleOnlyToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRequestPermissionsResult(1, main.permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Denied, You cannot access data.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The click must delete a stale file at the camera target. One byte written through the
     * EXTRA_OUTPUT URI must land in that file, showing the provider URI maps onto it; a result
     * with no data then opens the editor on its path.
     */
    @Test
    public void cameraWritesToAProviderUriAndOpensTheEditor() throws Exception {
        MainActivity main = grantedMain();
        File target = new File(main.getExternalFilesDir("choose"), "image.png");
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        main.findViewById(R.id.cameraLayout).performClick();
        assertFalse(target.exists());

        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mivetec.photohording.provider", output.getAuthority());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(7);
        }
        assertEquals(1, target.length());

        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(target.getPath(), editorPath(main));
    }

    /**
     * A cancelled pick starts nothing; an OK result carrying the file URI of an empty photo opens
     * the editor with that path, so an empty file is enough.
     */
    @Test
    public void aPickedPhotoOpensTheEditorAndACancelledPickDoesNot() throws Exception {
        MainActivity main = grantedMain();
        main.findViewById(R.id.galleryLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        File photo = new File(app.getCacheDir(), "picked.png");
        new FileOutputStream(photo).close();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), editorPath(main));
    }

    /**
     * The rate button opens the app's store page through ACTION_VIEW.
     */
    @Test
    public void rateOpensTheStorePage() {
        MainActivity main = grantedMain();
        main.findViewById(R.id.rateLayout).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mivetec.photohording", rate.getDataString());
    }
}
