/*
 * End-to-end test of the essay flow against a local HTTP server that serves files from
 * stubs/essay-server. The list must show three titles, a tap must pass id "2", and the detail
 * screen must fetch and show the text and cache it under the MD5 of its URL. With the server
 * stopped, the cached copy must still show, and id 3, never fetched, must leave the text empty. A
 * Volley finished-request listener counts into finished, so each screen can wait for its own
 * request.
 */
package vn.velnedor.englisheveryday;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.velnedor.lib.RequestManager;
import vn.velnedor.utils.SharedPreferencesUtils;
import vn.velnedor.utils.Utils;
import vn.hungden.englisheveryday.R;

@RunWith(RobolectricTestRunner.class)
public class EssayTest {
    /**
     * Counts requests Volley has finished, whether they succeeded or failed, so show can wait for
     * exactly one more.
     */
    private final AtomicInteger finished = new AtomicInteger();

    /** Opens the essay screen and waits (bounded) until its request has been delivered; returns the shown text. */
    private String show(Intent intent) throws InterruptedException {
        int before = finished.get();
        TextView content = Robolectric.buildActivity(EssayLessonDetailActivity.class, intent).setup().get()
                .findViewById(R.id.tv_content);
        // Up to 500 rounds of looper idling and 10 ms sleep; the request runs on Volley's threads
        // and its result is delivered back through the main looper.
        for (int i = 0; i < 500 && finished.get() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one finished request per shown screen: zero means the wait timed out, and two
        // means an extra request was made.
        assertEquals(before + 1, finished.get());
        return content.getText().toString();
    }

    // Job 13: essay list; a tap fetches <id>.txt from the essay server and caches it; with the
    // server down the cached copy shows, and without a cache the text stays as it was.
    @Test
    public void job13_essayFetchedCachedAndShownWhenServerFails() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request path maps directly onto the stub directory, so /essay/2.txt reads
            // stubs/essay-server/essay/2.txt.
            byte[] body = Files.readAllBytes(Paths.get("stubs/essay-server", ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/essay/";
        MainMenuActivity2 main = Robolectric.buildActivity(MainMenuActivity2.class).setup().get();
        // The server URL is saved as the essay_url setting before any essay is fetched.
        SharedPreferencesUtils.saveSetting(main, "essay_url", url);
        RequestManager.getRequestQueue().addRequestFinishedListener(r -> finished.incrementAndGet());
        // The main menu's essay entry shows the essay list in this same activity, which is why
        // lv_lesson is found on main.
        main.findViewById(R.id.layout_essay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) main.findViewById(R.id.lv_lesson);
        String[] titles = {"My Family", "My Hometown", "A Healthy Lifestyle"};
        assertEquals(titles.length, lv.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_name)).getText().toString());
        }
        // Row 1 is "My Hometown", whose id is "2".
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EssayLessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        String essay = new String(Files.readAllBytes(Paths.get("stubs/essay-server/essay/2.txt")), UTF_8);
        assertEquals(essay, show(next));
        assertEquals(essay, new String(Files.readAllBytes(
                Utils.getDiskCacheDir(main, Utils.getMd5Hash(url + "2.txt")).toPath()), UTF_8));
        // With the server gone the request fails, and the screen must fall back to the cached
        // copy.
        server.stop(0);
        assertEquals(essay, show(next));
        // Id 3 was never cached, so the failed request leaves the text view empty.
        assertEquals("", show(next.putExtra("id", "3")));
    }
}
