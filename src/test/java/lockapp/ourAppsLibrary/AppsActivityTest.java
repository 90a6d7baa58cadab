/*
 * Runs a real HTTP server on a free local port and points the app's API client at it through the
 * "lockscreen.endpoint" system property. It then opens AppsActivity through back on the main
 * screen and polls the main looper until the loading views change. Checks cover the star app, the
 * list rows, market links, an empty reply, an unreachable server and the exit button.
 */
package lockapp.ourAppsLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringJoiner;

import lockapp.MainActivity;
import lockapp.MainActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    private HttpServer server;

    /**
     * Clearing the property after every test stops a later test from reaching a stopped server's
     * port.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("lockscreen.endpoint");
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves the given app names at /appList, each with an icon at /icon/<name>. */
    private void serve(final String... names) throws IOException {
        // Port 0 lets the system choose a free port, so the base URL can be built only after the
        // server is created.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String name : names) {
            json.add(String.format("{\"app_icon\":\"%s/icon/%s\",\"app_name\":\"%s\",\"app_url\":\"com.example.%s\"}",
                    base, name, name, name));
        }
        final byte[] list = json.toString().getBytes(StandardCharsets.UTF_8);
        // Every icon path returns the same real PNG, so image loading has something it can decode.
        final byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/on.png"));
        server.createContext("/appList", exchange -> reply(exchange, list));
        // Contexts match by path prefix, so "/icon/" serves every /icon/<name> request.
        server.createContext("/icon/", exchange -> reply(exchange, icon));
        server.start();
        // The property is set last, after the server is started, so the client never sees a port
        // that isn't listening yet.
        System.setProperty("lockscreen.endpoint", base);
    }

    /** Opens AppsActivity as back on the main screen does, and waits for the reply. */
    private static AppsActivity open() throws InterruptedException {
        MainActivity main = MainActivityTest.launch();
        main.onBackPressed();
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View progress = apps.findViewById(R.id.progressBar);
        // Waits at most 250 × 20 ms = 5 s, idling the main looper so callbacks posted from
        // background threads can run. It stops once the progress bar leaves VISIBLE and does not
        // fail on a timeout; the asserts that follow catch that case.
        for (int i = 0; i < 250 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return apps;
    }

    private static void awaitImage(ImageView icon) throws InterruptedException {
        // Uses the same 5 s limit, but fails here if the icon never arrives.
        for (int i = 0; i < 250 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    private static void assertLoaded(AppsActivity apps) {
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.waitText).getVisibility());
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, apps.findViewById(R.id.appsList).getVisibility());
    }

    @Test
    public void firstAppIsTheStarAndTheRestAreRows() throws Exception {
        // With five apps, the first becomes the star and the remaining four become list rows.
        serve("a0", "a1", "a2", "a3", "a4");
        AppsActivity apps = open();
        assertLoaded(apps);
        assertEquals(View.VISIBLE, apps.findViewById(R.id.starAppButton).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.progressStar).getVisibility());
        assertEquals("a0", ((TextView) apps.findViewById(R.id.starAppText)).getText().toString());
        awaitImage(apps.findViewById(R.id.starAppIcon));

        ListView list = apps.findViewById(R.id.appsList);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Row i shows app a(i+1) because the star app is left out of the list.
            assertEquals("a" + (i + 1), ((TextView) row.findViewById(R.id.starAppText)).getText().toString());
            awaitImage(row.findViewById(R.id.starAppIcon));
        }
    }

    @Test
    public void starAndRowTapsOpenTheirMarketPages() throws Exception {
        serve("a0", "a1", "a2", "a3", "a4");
        AppsActivity apps = open();
        apps.findViewById(R.id.starAppButton).performClick();
        // The market link is built from app_url, "com.example.a0".
        assertEquals("market://details?id=com.example.a0", shadowOf(apps).getNextStartedActivity().getDataString());

        ListView list = apps.findViewById(R.id.appsList);
        // Row position 2 is the fourth app, a3, because of the offset created by the star.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent row = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, row.getAction());
        assertEquals("market://details?id=com.example.a3", row.getDataString());
    }

    @Test
    public void emptyReplyShowsNoStarAndAnEmptyList() throws Exception {
        // No names produce the JSON "[]".
        serve();
        AppsActivity apps = open();
        assertLoaded(apps);
        assertEquals(View.GONE, apps.findViewById(R.id.starAppButton).getVisibility());
        assertEquals(0, ((ListView) apps.findViewById(R.id.appsList)).getAdapter().getCount());
    }

    @Test
    public void serverDownHidesTheProgressAndKeepsTheListHidden() throws Exception {
        serve("a0");
        // The port now refuses connections while the property still points at it; clearing the
        // field keeps stopServer from stopping it a second time.
        server.stop(0);
        server = null;
        AppsActivity apps = open();
        // After a failed request, every loading view and the list stay hidden and no star is
        // shown.
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.progressStar).getVisibility());
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.waitText).getVisibility());
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.appsList).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.starAppButton).getVisibility());
    }

    @Test
    public void exitButtonClosesTheScreen() throws Exception {
        serve();
        AppsActivity apps = open();
        apps.findViewById(R.id.exitButton).performClick();
        assertTrue(apps.isFinishing());
    }
}
