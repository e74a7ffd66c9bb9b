/*
 * Tests the saved-work screen against the Photo Hording folder in external storage. An empty
 * folder shows the no-item layout, and saved images fill a grid. Tapping a row opens the final
 * screen, and its delete button removes the file after a confirm dialog.
 */
package com.mivetec.photohording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStorageActivityTest {

    /**
     * Idling lets work the screen posted while loading finish before the grid is read.
     */
    private static MyStorageActivity open() {
        MyStorageActivity screen = Robolectric.buildActivity(MyStorageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static List<View> rows(MyStorageActivity screen, int id) {
        return TestViews.findAll(screen.findViewById(R.id.recyclerview_mycollage), id);
    }

    /**
     * Taps the delete control of the row at position, answers the dialog with button and runs the
     * work that follows.
     */
    private static void delete(MyStorageActivity screen, int position, int button) {
        rows(screen, R.id.deleteClick).get(position).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void noSavedWorkShowsTheNoItemLayout() {
        MyStorageActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noItemFound).getVisibility());
        screen.findViewById(R.id.iv_arrowBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGridListsSavedImagesOpensAndDeletesThem() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Hording");
        folder.mkdirs();
        for (String name : new String[]{"a.jpeg", "b.jpeg"}) {
            Files.copy(EditorActivityTest.photoFile(name, Color.RED).toPath(), new File(folder, name).toPath());
        }
        // The expected order is the folder.listFiles order with zero-length files dropped, then
        // reversed, so listing.get(0) is the top row and the empty file shows no row.
        new File(folder, "empty.jpeg").createNewFile();
        List<String> listing = new ArrayList<>();
        for (File file : folder.listFiles()) if (file.length() > 0) listing.add(file.getPath());
        Collections.reverse(listing);

        MyStorageActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.noItemFound).getVisibility());
        assertEquals(2, rows(screen, R.id.gallery_image).size());
        ImageView image = (ImageView) rows(screen, R.id.gallery_image).get(0);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        // Tapping an image passes its full path to FinalViewActivity as FinalImage.
        rows(screen, R.id.gallery_image).get(0).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(FinalViewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(listing.get(0), result.getStringExtra("FinalImage"));

        // The negative answer keeps the file; the positive one deletes it and its row, and the row
        // that moves up to position 0 must open the other file.
        delete(screen, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(listing.get(0)).exists());
        delete(screen, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(listing.get(0)).exists());
        assertEquals(1, rows(screen, R.id.gallery_image).size());
        assertEquals(View.GONE, screen.findViewById(R.id.noItemFound).getVisibility());
        rows(screen, R.id.gallery_image).get(0).performClick();
        assertEquals(listing.get(1), shadowOf(screen).getNextStartedActivity().getStringExtra("FinalImage"));

        // Deleting the last row must bring the no-item layout back.
        delete(screen, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noItemFound).getVisibility());
    }
}
