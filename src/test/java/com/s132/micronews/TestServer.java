package com.s132.micronews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import newsserver.NewsServer;

/** Starts the news server stand-in where R.string.server_url points, and waits for replies. */
public final class TestServer {
    public static final int PORT = 18631;
    private static NewsServer server;

    private TestServer() {}

    /** A fresh server (state from the seed) answering as app version {@code version}. */
    public static NewsServer start(String version) throws Exception {
        stop();
        File mail = Files.createTempDirectory("mail").toFile();
        server = NewsServer.start(PORT, version, mail);
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until {@code value} gives a non-null, non-false result (10 s at most). */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
