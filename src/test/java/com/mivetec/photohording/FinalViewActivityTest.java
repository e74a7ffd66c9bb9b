/*
 * Opens the final screen on a red PNG and checks that it shows the image with the banner hidden,
 * that each of the four share buttons starts a chooser around an ACTION_SEND intent, and that home
 * closes the screen.
 */
package com.mivetec.photohording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FinalViewActivityTest {

    @Test
    public void eachShareButtonOpensTheChooserWithTheImageAndHomeCloses() throws Exception {
        File image = EditorActivityTest.photoFile("saved.png", Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalViewActivity.class).putExtra("FinalImage", image.getPath());
        FinalViewActivity screen = Robolectric.buildActivity(FinalViewActivity.class, intent).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.finalImageview)).getDrawable());
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());

        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.inastagram, R.id.more};
        // Package each button's share intent must target, matched by position in buttons; null for
        // the last means no package is set, so any app can answer.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // Each click's intent is taken off the queue, so every pass checks only its own
            // button.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.mivetec.photohording"));
            // The stream must be a URI of the app's own provider that reads back as the red image,
            // so sharing goes through the provider and not a raw file path.
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.mivetec.photohording.provider", stream.getAuthority());
            try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
                assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(0, 0));
            }
        }

        screen.findViewById(R.id.homeClick).performClick();
        assertTrue(screen.isFinishing());
    }
}
