/*
 * Shows an exit screen with yes and no buttons and a grid of other apps, whose list comes from a
 * remote endpoint and is cached in preferences. onCreate wires the buttons and calls setAppInList,
 * which compares the saved fetch time with now and either renders the cached JSON through
 * showMoreApps or starts ApiRequestTask on a new thread. A successful fetch stores the response
 * and the time, then reruns setAppInList, which now finds a fresh cache and renders it. The three
 * static lists feed both the grid adapter and the item click listener.
 */
package com.dorroren.pipcamera.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroren.pipcamera.CallAPI;
import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.adapter.AppList_Adapter;
import com.dorroren.pipcamera.gcm_notification.PreferencesUtils;
import com.dorroren.pipcamera.utils.Glob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends Activity {
    /**
     * Static, so the lists outlive the activity; showMoreApps clears and refills all three
     * together, so index i in each refers to the same app.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    GridView app_list;
    FrameLayout llAdContainer;
    LinearLayout llConfirmExit;
    TextView more;
    TextView no;
    TextView title;
    TextView yes;
    /**
     * Set by the first back press and cleared by ResetBackPressTask two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private LinearLayout adView, bannerLayout, nativeAdContainer;
    private Context contex;
    private int totalHours;
    private PreferencesUtils pref;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_back);
        pref = PreferencesUtils.getInstance(this);
        this.yes = (TextView) findViewById(R.id.btnYes);
        this.no = (TextView) findViewById(R.id.btnNo);
        this.yes.setTypeface(Typeface.createFromAsset(getAssets(), "avenirl_roman.otf"));
        this.no.setTypeface(Typeface.createFromAsset(getAssets(), "avenirl_roman.otf"));
        this.yes.setOnClickListener(new ExitClickListener());
        this.no.setOnClickListener(new HomeClickListener());
        this.app_list = (GridView) findViewById(R.id.gvAppList);
        setAppInList();
    }

    /**
     * True only when an active network exists and reports connected or connecting; with no active
     * network it is false.
     */
    public boolean isOnline() {
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    private void callApiForApplist() {
        new Thread(new ApiRequestTask()).start();
    }

    private void setAppInList() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_time = sdf.format(cal.getTime());
        String saved_time = pref.getPrefString("time_of_get_app_EXIT");
        // Both times pass through the same format, so the difference is whole seconds, and integer
        // division truncates it to hours: 7 h 59 min gives 7. If the saved time cannot be parsed,
        // totalHours becomes 0 and the cache path is taken, which itself fetches when the cache is
        // empty.
        try {
            totalHours = (int) ((((sdf.parse(current_time).getTime() - sdf.parse(saved_time).getTime()) / 1000) / 60) / 60);
        } catch (Exception e) {
            totalHours = 0;
            e.printStackTrace();
        }

        // Use the cached list for six hours before fetching it again
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            // Six or more hours, or a negative difference after a clock change, lands here.
            if (isOnline()) {
                callApiForApplist();
            } else {
                showMoreApps();
            }

        }
    }

    /**
     * Parses the cached JSON's data array into the three lists and sets the adapter; with no cache
     * it requests the list instead. Each element needs application_name, application_link and
     * icon, or the JSONException stops the loop with the lists partly filled and no adapter set.
     */
    private void showMoreApps() {
        AppList_Adapter adapterApp;
        String exit_json = pref.getPrefString("exit_json");
        if (TextUtils.isEmpty(exit_json)) {
            callApiForApplist();
        } else {
            try {
                final JSONObject jsonobject_main = new JSONObject(exit_json);
                try {
                    JSONArray jsonArray_main = jsonobject_main.getJSONArray("data");
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    for (int i = 0; i < jsonArray_main.length(); i++) {
                        JSONObject jsonobject_app = jsonArray_main.getJSONObject(i);
                        final String app_name = jsonobject_app.getString("application_name");
                        final String app_link = jsonobject_app.getString("application_link");
                        final String app_icon = jsonobject_app.getString("icon");

                        System.out.println("app_name -" + app_name);
                        System.out.println("app_link -" + app_link);
                        System.out.println("app_icon -" + app_icon);

                        // The response carries only the icon file name, which is joined to a fixed
                        // base path to form the image address.
                        BackActivity.listIcon.add("http://apps.example/webix/images/" + app_icon);
                        BackActivity.listName.add(app_name);
                        BackActivity.listUrl.add(app_link);
                    }
                    adapterApp = new AppList_Adapter(this, BackActivity.listUrl, BackActivity.listIcon, BackActivity.listName);
                    // Posted to the UI thread because this method can also be reached from the
                    // request callback, which starts from a worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            app_list.setAdapter(adapterApp);
                        }
                    });
                    new RefreshTask().run();
                } catch (JSONException e) {
                    e.printStackTrace();
                    app_list.setOnItemClickListener(new AppItemClickListener());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                app_list.setOnItemClickListener(new AppItemClickListener());
            }
        }
        // The click listener is attached on every path, including when only a fetch was started.
        app_list.setOnItemClickListener(new AppItemClickListener());
    }

    class ApiRequestTask implements Runnable {
        public void run() {
            CallAPI.callGet("", "exit_1/" + Glob.appID, false, new CallAPI.ResultCallBack() {

                public void onFailure(int code, String response) {
                }

                public void onSuccess(int code, String response) {
                    System.out.println("Response-" + response);
                    System.out.println("Code-" + code);
                    // An empty answer is not stored: showMoreApps would take it for a missing
                    // cache and fetch again, without end.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // The time is saved after the JSON, so the following setAppInList computes an
                    // age of 0 hours and renders the new list.
                    pref.setPrefString("exit_json", response);
                    setTimeForApp();
                    setAppInList();
                }

                @Override
                public void onCancelled() {
                }
            });
        }
    }

    void setTimeForApp() {
        SimpleDateFormat sdfmt2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Calendar calUsingApi = Calendar.getInstance();
        String dateTimeAPI = sdfmt2.format(calUsingApi.getTime());
        pref.setPrefString("time_of_get_app_EXIT", dateTimeAPI);
    }

    class RefreshTask implements Runnable {
        int updateInterval = 4000;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void run() {
        }
    }

    /**
     * Two presses within two seconds are needed to leave: the first only arms the flag and shows a
     * toast, and the Handler clears it after 2000 ms.
     */
    public void onBackPressed() {
        if (this.doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ResetBackPressTask(), 2000);
    }

    class ExitClickListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        /**
         * No opens MainActivity and closes this screen, while Yes only finishes.
         */
        public void onClick(View v) {
            startActivity(new Intent(BackActivity.this, MainActivity.class));
            finish();
        }
    }

    class AppItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The position indexes listUrl directly, so the grid must have been built from the
                // same static lists; a link no app can open raises ActivityNotFoundException,
                // shown as a toast.
                BackActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BackActivity.listUrl.get(position))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    class ResetBackPressTask implements Runnable {
        public void run() {
            BackActivity.this.doubleBackToExitPressedOnce = false;
        }
    }

}
