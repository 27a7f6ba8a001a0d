/*
 * Checks that the manifest's launcher is the start screen, that each of its buttons reaches its
 * own screen, and that Back reaches the exit screen while finishing the start screen.
 */
package com.dorroren.pipcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dorroren.pipcamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {
    @Test
    public void launcherLeadsToEveryScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        pick(R.id.btnBlur, GalleryImageActivity.class);
        pick(R.id.btnEdit, ImageEditingActivity.class);

        // Built with the real launch intent, the way the launcher starts it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.onBackPressed();
        next(main, BackActivity.class);
        assertTrue(main.isFinishing());
    }
}
