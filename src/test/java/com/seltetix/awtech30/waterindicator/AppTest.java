/*
 * Serves as the base of the Robolectric tests. Before each test it starts a fresh WaterServer on a
 * port the system picks and stores the app's API and feed URLs in the shared settings, so the app
 * talks only to that server. After each test it stops the server. Helpers read and write settings,
 * pump the main looper until asynchronous work has landed, and make raw HTTP calls to the server.
 */
package com.seltetix.awtech30.waterindicator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltetix.awtech30.waterindicator.utils.ApplicationConstant;
import com.seltetix.awtech30.waterindicator.utils.SharedPreference;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WaterServer;

/** Starts the server stand-in on a free port and points the app's server settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WaterServer server;
    protected String base;

    @Before
    public void startServer() throws IOException {
        server = new WaterServer();
        // Port 0 lets the system choose a free port; start answers the port it bound, which builds
        // the base URL.
        base = "http://127.0.0.1:" + server.start(0) + "/";
        setting(ApplicationConstant.API_BASE_URL, base + "api/");
        setting(ApplicationConstant.FEED_URL, base + "channels/235602/feed.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setting(String key, String value) {
        SharedPreference.getInstance(RuntimeEnvironment.getApplication()).setString(key, value);
    }

    protected static String setting(String key) {
        // A null default lets tests assert that a key was never written.
        return SharedPreference.getInstance(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /** Runs the main looper until the condition holds, as network answers arrive on it. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs queued main-looper work such as Volley's deliveries, and the 10 ms sleep
            // lets background threads progress between passes, for up to 20 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a request to the server stand-in, as a device or another client would, and answers its body. */
    protected String send(String method, String path, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and up keep their body in the error stream, so reading it there lets
        // tests see the server's error text.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
