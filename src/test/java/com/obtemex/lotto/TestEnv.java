/*
 * A shared ApiServer kept in a static field, created on the first call and reused on later ones,
 * with the app pointed at it through the lotto.api system property. Every call resets the fields
 * that tests change, so each test starts from known answers. waitFor drives Robolectric's main
 * looper until a condition holds, and offMain runs database reads on a worker thread.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import api.ApiServer;

/** Starts the web API stand-in once, points the app at it, and waits on the main looper. */
public final class TestEnv {
    private static ApiServer server;

    /**
     * Synchronized, so two callers at once cannot start two servers.
     */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("lotto.api", server.baseUrl());
        }
        // Reset on every call, the first one included, so these values override whatever
        // settings.properties loaded for the same keys.
        server.failAll = false;
        server.settings.setProperty("state", "ok");
        server.settings.setProperty("active", "false");
        return server;
    }

    /** Runs main-looper work until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each round; once past the deadline the assertion
            // fails with "timed out", so a condition that never holds fails the test instead of
            // hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs every queued main-looper task, and the sleep gives background network and
            // database threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs a database read off the main thread, as Room requires. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        // get() blocks until the call has run and rethrows its failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
