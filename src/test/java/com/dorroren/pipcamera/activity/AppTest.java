/*
 * Shared helpers for screen tests that use the real navigation. pick plays the gallery-picker
 * round trip, next follows the last started intent into a built activity, and waitFor brings
 * background work back to the main looper. Subclasses inherit the Robolectric runner.
 */
package com.dorroren.pipcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Reaches the screens the way a person does, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Resolved once against the working directory, so the Uri holds an absolute path that the
     * screens can open.
     */
    static final Uri PICKED = Uri.fromFile(new File("src/test/resources/picked.png").getAbsoluteFile());

    /** Builds and shows the screen that the activity started last, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class names are compared so that the test fails if navigation went somewhere else,
        // before a wrong screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the MainActivity button, picks the test image and opens the screen it leads to. */
    static <T extends Activity> T pick(int button, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Replying with the request's own intent makes onActivityResult see the same request code
        // that the click chose.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(PICKED, MainActivity.selectedImage);
        return next(main, type);
    }

    /** Runs the main looper while other threads work, until done or five seconds pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds; idling between sleeps runs the callbacks that
        // background threads posted, so the condition can become true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
