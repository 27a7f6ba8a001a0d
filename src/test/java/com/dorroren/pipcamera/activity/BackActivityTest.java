/*
 * Tests the exit screen reached by Back from the start screen: its yes and no buttons, the
 * double-Back exit, and the app list it shows. The list comes either from a local HTTP server
 * started for each test, or from cached JSON stored with its fetch time in preferences. The tests
 * set the rules: a cache under six hours old is used without a fetch, an older one is fetched
 * again when a network is active, and bad or empty answers leave the grid without an adapter and
 * store nothing.
 */
package com.dorroren.pipcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.gcm_notification.PreferencesUtils;
import com.dorroren.pipcamera.utils.Glob;
import com.sun.net.httpserver.HttpServer;

import applist.AppListServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BackActivityTest extends AppTest {
    /**
     * A cached answer in the shape the screen parses, a data array of apps each with a name, link
     * and icon.
     */
    static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"https://apps.example/cached\",\"icon\":\"c.png\"}]}";
    HttpServer server;
    PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line.
        server = AppListServer.start(0, "stubs/applist/catalogue.tsv");
        Glob.server_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static BackActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the start screen starts the exit screen, and next builds it from that intent.
        main.onBackPressed();
        return next(main, BackActivity.class);
    }

    static String name(BackActivity back, int position) {
        GridView grid = back.findViewById(R.id.gvAppList);
        // Asks the adapter for a fresh cell instead of a laid-out child, so this works with or
        // without a layout pass.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvAppName)).getText().toString();
    }

    void cache(String json, int hoursAgo) {
        pref.setPrefString("exit_json", json);
        // The fetch time is stored in the same dd-MM-yyyy HH:mm:ss text form but shifted back, so
        // the screen sees a cache of the given age.
        pref.setPrefString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - Duration.ofHours(hoursAgo).toMillis())));
    }

    @Test
    public void yesFinishesAndNoGoesHome() {
        BackActivity back = open();
        back.findViewById(R.id.btnYes).performClick();
        assertTrue(back.isFinishing());
        back = open();
        back.findViewById(R.id.btnNo).performClick();
        // No reopens the start screen and also finishes the exit screen.
        next(back, MainActivity.class);
        assertTrue(back.isFinishing());
    }

    @Test
    public void fetchesAppListCachesItAndOpensLinks() throws Exception {
        BackActivity back = open();
        GridView grid = back.findViewById(R.id.gvAppList);
        // The fetch runs off the main thread, so the adapter appears only after its posted result
        // runs on the looper.
        waitFor(() -> grid.getAdapter() != null);
        // The server's catalogue holds three apps; the name at index 1 and the link at index 2 are
        // checked.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Collage Maker", name(back, 1));
        assertTrue(pref.getPrefString("exit_json").contains("Sketch Camera"));
        assertFalse(pref.getPrefString("time_of_get_app_EXIT").isEmpty());

        // A click passes the position, and the screen opens that app's link with ACTION_VIEW.
        grid.performItemClick(null, 2, 2);
        Intent view = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sketch", view.getDataString());
        // From here on Robolectric rejects intents that no activity can handle, so the next click
        // takes the not-installed path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheServesForSixHours() throws Exception {
        cache(CACHED, 5);
        String time = pref.getPrefString("time_of_get_app_EXIT");
        BackActivity back = open();
        // A fresh cache is shown without waiting on another thread; a single idle is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cached", name(back, 0));
        // After the pause the stored time must be unchanged, which shows that no fetch replaced
        // the five-hour cache.
        Thread.sleep(300);
        assertEquals(time, pref.getPrefString("time_of_get_app_EXIT"));

        // Six hours is already too old, so the screen fetches again and the server's first app
        // replaces the cached one.
        cache(CACHED, 6);
        back = open();
        GridView grid = back.findViewById(R.id.gvAppList);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("Photo Frames", name(back, 0));

        // With no active network, even a seven-hour cache is still shown rather than leaving the
        // grid empty.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        cache(CACHED, 7);
        assertEquals("Cached", name(open(), 0));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        BackActivity back = open();
        back.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());
        // After two seconds the first press has expired, so the next press only warns again, and
        // an immediate third press exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void badAnswersLeaveTheGridEmpty() throws Exception {
        String base = Glob.server_url;
        // A path the server does not serve and port 1, where nothing listens, cover an error
        // status and a failed connection.
        String[] servers = {base + "missing/", "http://127.0.0.1:1/"};
        for (String url : servers) {
            Glob.server_url = url;
            BackActivity back = open();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((GridView) back.findViewById(R.id.gvAppList)).getAdapter());
            // Failed fetches store nothing, so the unset cache reads as empty.
            assertEquals("", pref.getPrefString("exit_json"));
        }
        AtomicInteger fetches = new AtomicInteger();
        server.createContext("/empty/", exchange -> {
            fetches.incrementAndGet();
            // A length of -1 sends status 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        Glob.server_url = base + "empty/";
        open();
        Thread.sleep(500);
        // Exactly one request reached the empty handler, so the screen did try the fetch.
        assertEquals(1, fetches.get());
        // A fresh cache in a shape without a data array must also leave the grid without an
        // adapter.
        cache("{\"apps\":[]}", 0);
        BackActivity back = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) back.findViewById(R.id.gvAppList)).getAdapter());
    }
}
