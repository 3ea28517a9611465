package com.syneBex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.squareup.picasso.PicassoProvider;
import com.syneBex.Activity.MainActivity;
import com.syneBex.Objet.ItemMatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import standin.ApiServer;

/**
 * The host's part that Android would do for the app: the stand-in API reached through the JVM proxy settings
 * (the app's hosts stay as written), Picasso's content provider, and the main looper run while replies arrive.
 */
final class AppHost {
    /** This device's ANDROID_ID, which the app sends as its user id. */
    static final String DEVICE_ID = "3f9a1c27b8e45d60";
    static ApiServer api;

    private AppHost() {
    }

    static ApiServer start() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
        }
        api.refused.clear();
        api.patch.clear();
        // The device trusts the stand-in's certificate for the https calls.
        HttpsURLConnection.setDefaultSSLSocketFactory(api.trusting().getSocketFactory());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(api.port()));
        Robolectric.setupContentProvider(PicassoProvider.class, "com.syneBex.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                DEVICE_ID);
        return api;
    }

    /** Runs the main looper (and its clock, for Picasso's batching) until the condition holds. */
    static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Starts the match list as the launcher does: the package's launch intent, through the whole setup. */
    static ActivityController<MainActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syneBex");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The stand-in's answer to a POST on path, asked directly, not through the app. */
    static String ask(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port() + "/" + path)
                    .openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Network threads of live Volley request queues: a queue made per request leaves four more each time. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Position of the match's row in the list, -1 when it isn't there. */
    static int position(ListView list, String matchId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (matchId.equals(((ItemMatch) list.getItemAtPosition(i)).Getid())) return i;
        }
        return -1;
    }
}
