/*
 * Static helpers shared by the tests: load a settings document, open a section in a new
 * MainActivity, find the current fragment and its ListView, run the main looper, poll for
 * asynchronous work, serve an asset over HTTP and read bitmaps. loadSettings must come before open
 * for the new document to reach the section being opened. open, current and list assume that the
 * fragment in android.R.id.content is a SimpleNavbarFragment whose root view is a ListView.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvizo.v2.activities.MainActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** What the tests share: settings, the start, waiting for loads, images over HTTP, pixels. */
public class TestSupport {

    /** Loads a settings document written with ' for " . */
    public static void loadSettings(String json) throws Exception {
        // Swapping ' for " lets a test write JSON inside a Java string. As a result, no value in
        // such a document can contain an apostrophe.
        Settings.load(new ByteArrayInputStream(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
    }

    /** Starts the app and opens the section as a tap on its target would. */
    public static SimpleNavbarFragment open(String sectionId) {
        // Each call builds a new MainActivity, so two opens in one test give two separate
        // activities.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The section is opened through the start fragment's onClickItem, then the looper is run
        // so the fragment change is done before current reads it.
        current(activity).onClickItem(sectionId);
        idle();
        return current(activity);
    }

    public static SimpleNavbarFragment current(Activity activity) {
        // Throws ClassCastException if the fragment in the content view is of another type.
        return (SimpleNavbarFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    public static ListView list(SimpleNavbarFragment fragment) {
        return (ListView) fragment.getView();
    }

    public static void idle() {
        // Runs every task queued on the main looper, which is where Robolectric leaves posted work
        // until a test runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (at most 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep each time, which is 5 s. The condition is
        // tested before each sleep, so one that already holds costs no wait.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Reached on success or on timeout. On timeout this assertion fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Serves assets/{name} on 127.0.0.1 and gives its url; anything else is 404. */
    public static String serveAsset(String name) throws Exception {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/assets", name));
        // Port 0 asks the system for a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix. Each call adds a new server with its own
        // port and a single context.
        server.createContext("/" + name, exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        // The port is read after start, since the address was bound with port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public static Bitmap bitmap(Drawable drawable) {
        // The drawable must be a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static Bitmap bitmap(ImageView view) {
        return bitmap(view.getDrawable());
    }
}
