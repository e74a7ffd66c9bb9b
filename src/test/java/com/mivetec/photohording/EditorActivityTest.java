/*
 * Drives the editor screen on Robolectric, opened with the path of a generated single-color PNG.
 * The tests use the editor's buttons: touches on the photo, the frame and sticker lists opened in
 * a SelectActivity whose result is handed back by hand, filter rows, a gallery pick, saving and
 * the back dialog. Each check reads the Bitmap an ImageView shows or the intent the editor
 * started.
 */
package com.mivetec.photohording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * Color of the default generated photo; finding it at a pixel tells the photo apart from
     * frames and stickers.
     */
    private static final int PHOTO = Color.rgb(0, 128, 64);
    private EditorActivity editor;

    /**
     * Writes a solid 200 by 200 PNG into the app's cache directory, replacing any file of that
     * name; other test classes reuse it for their fixtures.
     */
    static File photoFile(String name, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void openEditor() throws Exception {
        // Runs each AsyncTask's background step on the calling thread, so such work ends inside
        // the call that started it instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("SelectImagePath", photoFile("photo.png", PHOTO).getPath());
        editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Opens the list as the editor's button does, picks the row at position and hands the result back. */
    private SelectActivity pick(int button, int position) {
        editor.findViewById(button).performClick();
        // Taking the intent off Robolectric's queue means later calls see only newer starts; it is
        // reused as the picker's launch intent so the list gets the editor's extras.
        Intent request = shadowOf(editor).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, request).setup().get();
        // Rows are counted in the order the RecyclerView holds them, so only rows it has laid out
        // can be picked.
        TestViews.findAll(select.findViewById(R.id.recyclerView), R.id.itemClick).get(position).performClick();
        assertTrue(select.isFinishing());
        // Hands the picker's result code and data to the editor for this request, the step the
        // system would take after the picker finishes.
        shadowOf(editor).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    /**
     * Builds a touch from x, y pairs: pointer i gets id i and the i-th pair, so (80, 40, 180, 40)
     * makes two pointers; a trailing odd value is dropped by the halving.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Traced numbers: one pointer moving from (50, 50) to (80, 40) shifts the view by (30, -10). A
     * second pointer landing at (180, 40) gives spread 100 at 0 degrees; moving it to (80, 240)
     * gives spread 200 at 90 degrees, so scale doubles and rotation becomes 90.
     */
    @Test
    public void thePhotoShowsUnderTheDefaultFrameAndMovesZoomsAndTurns() {
        assertEquals(PHOTO, shown(R.id.photoHere).getPixel(100, 100));
        Bitmap frame = shown(R.id.frameHere);
        assertEquals(Color.rgb(30, 136, 229), frame.getPixel(5, 300));
        assertEquals(0, Color.alpha(frame.getPixel(300, 300)));

        View photo = editor.findViewById(R.id.photoHere);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 40));
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(-10, photo.getTranslationY(), 0.01);
        // The pointer index 1 is shifted into the action, marking the second pointer as the one
        // going down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 40, 180, 40));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 40, 80, 240));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    /**
     * The frame list should hold four images; picking row 1 changes the color at (5, 300), the
     * same pixel the first test reads on the default frame.
     */
    @Test
    public void framesListEveryFrameInOrderAndAPickShowsIt() {
        SelectActivity select = pick(R.id.frameLayoutClick, 1);
        assertEquals("Select Frame", ((TextView) select.findViewById(R.id.headerTxt)).getText().toString());
        List<View> images = TestViews.findAll(select.findViewById(R.id.recyclerView), R.id.itemImage);
        assertEquals(4, images.size());
        assertEquals(Color.rgb(142, 36, 170), ((BitmapDrawable) ((ImageView) images.get(3)).getDrawable()).getBitmap().getPixel(5, 300));
        assertEquals(Color.rgb(67, 160, 71), shown(R.id.frameHere).getPixel(5, 300));
    }

    /**
     * Picking rows 0 and 2 must leave two stickers, so a pick adds a sticker rather than replacing
     * one.
     */
    @Test
    public void stickersListOnColorPrimaryAt300AndEachPickAddsOne() {
        SelectActivity select = pick(R.id.stickerLayoutClick, 0);
        assertEquals("Select Sticker", ((TextView) select.findViewById(R.id.headerTxt)).getText().toString());
        View list = select.findViewById(R.id.recyclerView);
        assertEquals(select.getResources().getColor(R.color.colorPrimary), ((android.graphics.drawable.ColorDrawable) list.getBackground()).getColor());
        View image = TestViews.findAll(list, R.id.itemImage).get(2);
        assertEquals(300, image.getLayoutParams().width);
        assertEquals(300, image.getLayoutParams().height);
        pick(R.id.stickerLayoutClick, 2);
        assertEquals(2, ((StickerView) editor.findViewById(R.id.stickerView_addTxt_addImg)).getStickerCount());
    }

    /**
     * Backing out with the arrow still delivers a result; assertSame demands the very Bitmap shown
     * before, so the frame is not even reloaded.
     */
    @Test
    public void leavingAListKeepsTheFrame() {
        Bitmap frame = shown(R.id.frameHere);
        editor.findViewById(R.id.frameLayoutClick).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, request).setup().get();
        select.findViewById(R.id.iv_arrowBack).performClick();
        assertTrue(select.isFinishing());
        shadowOf(editor).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertSame(frame, shown(R.id.frameHere));
    }

    /**
     * The filter list opens inside the editor, one name per filterNames entry in order. Rows 4 and
     * 1 redraw the photo while the original Bitmap keeps its pixel, so filtering works on a copy;
     * row 1 gives equal channels. Row 0 must restore the same original object. Results are read
     * only after the main looper idles.
     */
    @Test
    public void aFilterTapShowsTheFilteredPhotoAndNoneRestoresIt() throws Exception {
        editor.findViewById(R.id.effectLayoutClick).performClick();
        View list = editor.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        for (View name : TestViews.findAll(list, R.id.txtFilterName)) names.add(((TextView) name).getText().toString());
        assertEquals(java.util.Arrays.asList(editor.filterNames), names);
        ImageView thumbnail = (ImageView) TestViews.findAll(list, R.id.imgFilterView).get(9);
        assertEquals(BitmapFactory.decodeStream(editor.getAssets().open("filters/filter_9.png")).getPixel(0, 0), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        List<View> rows = TestViews.findAll(list, R.id.itemClick);
        Bitmap original = shown(R.id.photoHere);

        rows.get(4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.rgb(255, 127, 191), shown(R.id.photoHere).getPixel(100, 100));
        assertEquals(PHOTO, original.getPixel(100, 100));
        rows.get(1).performClick();
        ShadowLooper.idleMainLooper();
        int gray = shown(R.id.photoHere).getPixel(100, 100);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        rows.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(original, shown(R.id.photoHere));
    }

    /**
     * A file URI returned through the GET_CONTENT chooser must replace the shown photo with the
     * blue one.
     */
    @Test
    public void aPhotoPickedInTheEditorReplacesThePhoto() throws Exception {
        editor.findViewById(R.id.galleryLayoutClick).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File other = photoFile("other.png", Color.BLUE);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        assertEquals(Color.BLUE, shown(R.id.photoHere).getPixel(100, 100));
    }

    /**
     * After one sticker pick and a save, 100 ms of delayed main-thread work is enough for the
     * editor to start FinalViewActivity with the saved path and finish.
     */
    @Test
    public void saveWritesTheCanvasAsJpegAndOpensTheResult() {
        pick(R.id.stickerLayoutClick, 0);
        editor.findViewById(R.id.saveLayoutClick).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalViewActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        File saved = new File(result.getStringExtra("FinalImage"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Hording"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));

        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        View canvas = editor.findViewById(R.id.frameLayout);
        assertEquals(canvas.getWidth(), image.getWidth());
        // side is the shorter edge. The pixel at x = 4 must match the default frame color from the
        // first test, and the sample 35% of side below the centre must still be the photo.
        int w = image.getWidth(), h = image.getHeight(), side = Math.min(w, h);
        assertClose(Color.rgb(30, 136, 229), image.getPixel(4, h / 2));
        assertClose(Color.rgb(253, 216, 53), image.getPixel(w / 2, h / 2));
        assertClose(PHOTO, image.getPixel(w / 2, h / 2 + side * 35 / 100));
    }

    /**
     * A save that fails must start nothing, keep the editor open and show the failure toast.
     */
    @Test
    public void aFailedSaveStaysInTheEditorAndSaysSo() throws Exception {
        // A plain file where the app folder should be: the folder can't be made, nothing is written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Hording").createNewFile());
        editor.findViewById(R.id.saveLayoutClick).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * JPEG shifts colors, so each channel may differ by at most 11; alpha is not compared, and a
     * failure prints the actual color in hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /**
     * The negative button keeps the editor and the positive one finishes it; idling runs what each
     * click posted before the check.
     */
    @Test
    public void backAsksBeforeDiscarding() {
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Discard ?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }
}
