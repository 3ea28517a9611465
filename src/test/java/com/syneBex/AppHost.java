package com.syneBex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * The host's part that Android would do for the app: the stand-in API reached through the JVM proxy settings
 * (the app's hosts stay as written), Picasso's content provider, and the main looper run while replies arrive.
 */
final class AppHost {
    static ApiServer api;

    private AppHost() {
    }

    static ApiServer start() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
        }
        api.refused.clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(api.port()));
        Robolectric.setupContentProvider(PicassoProvider.class, "com.syneBex.com.squareup.picasso");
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
}
