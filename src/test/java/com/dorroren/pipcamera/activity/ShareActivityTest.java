/*
 * Tests the share screen, reached by picking the test image, saving it on the editing screen and
 * following the started intent. It checks that the saved file is a byte copy and that the image
 * shows, and that a low rating's feedback is logged. It also checks that each share button sends
 * the file to one app or shows a toast when that app is missing, that back and home leave
 * correctly, and that the banner follows the stored ad flag.
 */
package com.dorroren.pipcamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.utils.Glob;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareActivityTest extends AppTest {
    /** Picks the test image, saves it on the editing screen and opens the share screen. */
    static ShareActivity open() {
        ImageEditingActivity editing = pick(R.id.btnEdit, ImageEditingActivity.class);
        editing.findViewById(R.id.btnSave).performClick();
        return next(editing, ShareActivity.class);
    }

    @Test
    public void savesImageShowsItAndLogsLowRatingFeedback() throws Exception {
        ShareActivity share = open();
        // Byte-for-byte equality shows that the save copies the picked file without re-encoding
        // it.
        assertArrayEquals(Files.readAllBytes(Paths.get(PICKED.getPath())),
                Files.readAllBytes(Paths.get(ImageEditingActivity.urlForShareImage)));
        waitFor(() -> share.<ImageView>findViewById(R.id.finalimg).getDrawable() != null);

        // The share screen opens a rating dialog when it starts, and the latest dialog is taken to
        // be that one.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The form is reached by position under the content view: rating bar, feedback text, then
        // submit.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) form.getChildAt(0)).setRating(2);
        ((EditText) form.getChildAt(1)).setText("Too dark");
        form.getChildAt(2).performClick();
        // With a rating of 2, submit logs the typed feedback under the ShareActivity tag with
        // "Feedback:" in front.
        assertTrue(ShadowLog.getLogsForTag("ShareActivity").stream().anyMatch(log -> log.msg.equals("Feedback:Too dark")));
    }

    @Test
    public void sendsImageToEachAppOrSaysItIsMissing() {
        ShareActivity share = open();
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_hike, R.id.iv_instagram, R.id.iv_facebook};
        String[] packages = {"com.whatsapp", "com.bsb.hike", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Hike", "Instagram", "Facebook"};
        // Shares carry a file Uri built from the saved path.
        Uri image = Uri.fromFile(new File(ImageEditingActivity.urlForShareImage));
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // Each button targets one app by package, in the same order as the names array.
            assertEquals(packages[i], sent.getPackage());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // The shared text joins the app name and store link taken from Glob.
            assertEquals(Glob.app_name + " Create By : " + Glob.app_link, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // More wraps the same send intent in a chooser, so the stream is inside the inner
        // EXTRA_INTENT.
        assertEquals(image, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, intents with no activity to handle them fail, as if no app were installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // The toast names the app at the same index, so packages and names must stay aligned.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backFinishesAndHomeStartsOver() {
        ShareActivity share = open();
        share.findViewById(R.id.ic_back).performClick();
        // The back icon and the Back key both only finish this screen.
        assertTrue(share.isFinishing());
        share = open();
        share.onBackPressed();
        assertTrue(share.isFinishing());

        share = open();
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the existing stack, so home starts the app afresh; the
        // flags must be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // Home also passes ToHome as true.
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(share.isFinishing());
    }

    @Test
    public void bannerOnlyWhenAdFlagIsTrue() {
        LinearLayout ads = open().findViewById(R.id.linear_ads);
        // With no stored flag the default "true" applies, so exactly one AdView is added.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // commit writes synchronously, so the next screen reads "false" and adds no banner.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("isclickallow", "false").commit();
        assertEquals(0, open().<LinearLayout>findViewById(R.id.linear_ads).getChildCount());
    }
}
