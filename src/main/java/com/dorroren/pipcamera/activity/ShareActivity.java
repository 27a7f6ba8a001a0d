/*
 * The screen after editing: it shows the saved image whose file path is in
 * ImageEditingActivity.urlForShareImage, offers share buttons and home and back actions, shows a
 * rating dialog each time it is created, and may show ads. bindview looks up the views, points
 * each button at this activity's onClick, and adds a banner only when the click-allow preference
 * reads true. onClick builds one send intent with the image file and a caption, then routes by
 * view id to a fixed app package, the system chooser, the home screen or finish. The same
 * preference gate decides whether leaving first requests an ad.
 */
package com.dorroren.pipcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorroren.pipcamera.AdmobBanner;
import com.dorroren.pipcamera.AdsManager;
import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.gcm_notification.PreferencesUtils;
import com.dorroren.pipcamera.utils.Glob;
import com.dorroren.pipcamera.utils.SharedPrefernceUtility;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends Activity implements View.OnClickListener {
    LinearLayout adLayout_bottom;
    AdView adView;
    InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdView mAdView;
    private ImageView ic_back;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private String TAG = "ShareActivity";
    private TextView ic_path;
    private ImageView home;
    private ImageView finalimg;
    private ImageView iv_hike;
    private ImageView iv_whatsapp;
    private ImageView iv_facebook;
    private ImageView iv_instagram;
    private ImageView iv_Twitter;
    private ImageView iv_Share_More;
    private SharedPrefernceUtility preferencesUtility;
    private LinearLayout native_ad_container;
    private PreferencesUtils pref;
    private ArrayList<String> listIcon = new ArrayList<String>();
    private ArrayList<String> listName = new ArrayList<String>();
    private ArrayList<String> listUrl = new ArrayList<String>();
    private ImageView ivapp1, ivapp2, ivapp3;
    private TextView tvapp1, tvapp2, tvapp3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 16, fullscreen is requested through window flags before the content view is
        // set; newer versions keep the default window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_share);
        pref = new PreferencesUtils();
        bindview();
        // threshold(3) is handed to the dialog library; submitted feedback only reaches the log
        // through RatingFormListener.
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(3)
                .ratingBarColor(R.color.colorAccent)
                .onRatingBarFormSumbit(new RatingFormListener()).build();

        ratingDialog.show();
    }

    private void bindview() {
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalimg = (ImageView) findViewById(R.id.finalimg);
        // urlForShareImage is treated as a file path here and in onClick, where it becomes a file
        // URI, so it must be set before this activity starts.
        Glide.with(this).load(ImageEditingActivity.urlForShareImage).into(finalimg);
        ic_path = (TextView) findViewById(R.id.ic_path);

        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(this);

        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_hike = (ImageView) findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);

        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);

        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);

        preferencesUtility = new SharedPrefernceUtility(this);

        adLayout_bottom = (LinearLayout) findViewById(R.id.linear_ads);

        // Both checks test for the exact text true, so any other value, including a different
        // case, leaves the ad slot empty.
        if((preferencesUtility.getisclickallow().contentEquals("true") || preferencesUtility.getisclickallow().matches("true"))) {
            new AdmobBanner().Banner(ShareActivity.this, adLayout_bottom);


        }

    }

    @Override
    public void onClick(View v) {
        // The send intent is built on every click, back and home included, but only the four app
        // buttons use it.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
        sendIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));
        switch (v.getId()) {
            case R.id.ic_back:

                if (preferencesUtility.getisclickallow().contentEquals("true") || preferencesUtility.getisclickallow().matches("true")) {
                    // The same gate as the banner: an ad is requested before leaving only when the
                    // preference reads true.
                    AdsManager.onCreateAd(ShareActivity.this);
                }
                finish();
                break;
            case R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from the home
                // screen cannot return here; the ToHome extra is left for MainActivity to read.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits the intent to one app; when that app is missing,
                    // startActivity throws ActivityNotFoundException, which is caught here and
                    // shown as a toast.
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_hike:
                try {
                    sendIntent.setPackage("com.bsb.hike");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    sendIntent.setPackage("com.instagram.android");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    sendIntent.setPackage("com.facebook.katana");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same path as ic_back: an optional ad, then finish, in
        // place of the default back behaviour.
        if (preferencesUtility.getisclickallow().contentEquals("true") || preferencesUtility.getisclickallow().matches("true")) {
            AdsManager.onCreateAd(ShareActivity.this);
        }
        finish();
    }


    class RatingFormListener implements RatingDialog.Builder.RatingDialogFormListener {
        public void onFormSubmitted(String feedback) {
            Log.i(ShareActivity.this.TAG, "Feedback:" + feedback);
        }
    }
}
