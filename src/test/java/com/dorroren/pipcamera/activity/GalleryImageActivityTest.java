/*
 * Tests the blur screen reached through the blur button. The picked image loads, the seek bar and
 * a button blur it, progress zero restores it, blurring does nothing when no image is loaded, and
 * two buttons swap the panel fragment. Native graphics mode gives bitmaps real pixels, so blurred
 * and original images can be compared by content.
 */
package com.dorroren.pipcamera.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import com.dorroren.pipcamera.Myfragment;
import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.fragment.Fragment2;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryImageActivityTest.NoRenderScript.class)
public class GalleryImageActivityTest extends AppTest {
    /** Without RenderScript Blurry blurs in Java, so the pixels really change here. */
    @Implements(RenderScript.class)
    public static class NoRenderScript {
        @Implementation
        protected static RenderScript create(Context context) {
            // Every RenderScript setup in this test class fails.
            throw new RSRuntimeException("no RenderScript");
        }
    }

    static Bitmap shown(GalleryImageActivity gallery) {
        // The shown drawable must be a BitmapDrawable, or this cast throws.
        return ((BitmapDrawable) gallery.glleryimg.getDrawable()).getBitmap();
    }

    @Test
    public void showsPickedImageAndBlursIt() throws Exception {
        GalleryImageActivity gallery = pick(R.id.btnBlur, GalleryImageActivity.class);
        // The screen hides its action bar.
        assertFalse(gallery.getSupportActionBar().isShowing());
        // Image loading is asynchronous, so both the shown drawable and the kept original bitmap
        // must exist before blurring starts.
        waitFor(() -> gallery.glleryimg.getDrawable() != null && gallery.bitmap != null);

        gallery.seekBar1.setProgress(20);
        Bitmap byBar = shown(gallery);
        // sameAs compares pixels, so progress 20 must change the image away from the kept
        // original.
        assertFalse(byBar.sameAs(gallery.bitmap));
        gallery.btn3.performClick();
        Bitmap byButton = shown(gallery);
        assertFalse(byButton.sameAs(gallery.bitmap));
        // The button's result must also differ from the bar's result.
        assertFalse(byButton.sameAs(byBar));
        gallery.seekBar1.setProgress(0);
        // Progress 0 shows the original pixels again.
        assertTrue(shown(gallery).sameAs(gallery.bitmap));
    }

    @Test
    public void blurWithoutALoadedImageDoesNothing() {
        // A file that does not exist, so no bitmap is ever loaded.
        MainActivity.selectedImage = Uri.fromFile(new File("missing.png"));
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class).setup().get();
        gallery.seekBar1.setProgress(20);
        gallery.btn3.performClick();
        // Both blur paths must leave the view empty rather than fail.
        assertNull(gallery.glleryimg.getDrawable());
    }

    @Test
    public void buttonsSwapPanels() {
        GalleryImageActivity gallery = pick(R.id.btnBlur, GalleryImageActivity.class);
        gallery.btn1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment transactions commit asynchronously, so the looper is idled before the fragment
        // in the frame is looked up.
        assertTrue(gallery.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof Myfragment);
        gallery.btn2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof Fragment2);
    }
}
