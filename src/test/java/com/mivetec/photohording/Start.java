/*
 * Launches the app as a launcher would and prints the class of the first screen. It then idles the
 * main looper for 2000 ms, launches whatever activity that screen started, and prints its class
 * and whether the first screen is finishing. It asserts nothing and only reports.
 */
package com.mivetec.photohording;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as a launcher does, on Robolectric, and prints which screen shows after the splash. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Builds and sets up the activity class named by the intent's component, passing the intent on
     * as its launch intent.
     */
    private static Activity launch(Intent intent) throws Exception {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Activity next = launch(shadowOf(splash).getNextStartedActivity());
        System.out.println("After 2000 ms showing: " + next.getClass().getSimpleName()
                + (splash.isFinishing() ? ", the splash finished" : ""));
    }
}
