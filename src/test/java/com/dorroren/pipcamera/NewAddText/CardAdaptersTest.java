/*
 * Checks three grid adapters by laying each one out in a real GridView and inspecting the cell
 * views it produces: colour swatches get a tint filter, font samples get their typeface, and
 * pattern cells get their drawable. Each cell i must reflect input i.
 */
package com.dorroren.pipcamera.NewAddText;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.pipcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardAdaptersTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh plain activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lays the adapter out in a grid on the activity, as a screen would. */
    GridView grid(BaseAdapter adapter) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Idling the main looper lets the queued layout pass run, and that pass creates the child
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        // Every item must become a child, so getChildAt(i) below maps to position i; with two
        // items in three columns, both fit in the first row.
        assertEquals(adapter.getCount(), grid.getChildCount());
        return grid;
    }

    @Test
    public void colorAdapterTintsOneSwatchPerColor() {
        int[] colors = {Color.RED, Color.BLUE};
        GridView grid = grid(new CardColorAdapter(activity, colors));
        for (int i = 0; i < colors.length; i++) {
            // PorterDuffColorFilter compares by colour and mode, so each swatch must be tinted
            // with exactly its colour in SRC_ATOP mode.
            assertEquals(new PorterDuffColorFilter(colors[i], PorterDuff.Mode.SRC_ATOP),
                    grid.getChildAt(i).<ImageView>findViewById(R.id.imgbutton).getColorFilter());
        }
    }

    @Test
    public void fontStyleAdapterShowsEachSampleInItsFont() {
        GridView grid = grid(new CardFontStyleAdapter(activity, new String[]{"avenirl_roman.otf", "avenirl_roman.otf"}));
        for (int i = 0; i < 2; i++) {
            Typeface font = grid.getChildAt(i).<TextView>findViewById(R.id.img_grid_item).getTypeface();
            // The shadow records the font asset the typeface was loaded from, so each sample must
            // use the asset it was given.
            assertEquals("avenirl_roman.otf", shadowOf(font).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void patternAdapterShowsOneImagePerDrawable() {
        int[] patterns = {R.drawable.ic_hike, R.drawable.ic_more};
        GridView grid = grid(new CardPatternAdapter(activity, patterns));
        for (int i = 0; i < patterns.length; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.img_grid_item);
            // The shadow drawable remembers its resource id, so each cell must load the id at its
            // own index.
            assertEquals(patterns[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
