/*
 * Shared transport of the Api classes. post reads the url, JSON body and session token on the
 * calling thread, then starts one new thread per call that runs send and parses the reply with
 * Gson into the requested type. HTTP errors, timeouts, malformed JSON and empty replies all end as
 * exceptions routed to onFailure.
 */
package com.s132.micronews.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.s132.micronews.R;
import com.s132.micronews.util.HttpCallback;
import com.s132.micronews.util.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request as JSON to server_url + "api/" + method on a background thread and hands the
 * parsed reply, or the exception, to the callback on the main thread.
 */
class ApiClient {
    /**
     * Gson instances are thread-safe, so one static instance serves every client and every worker
     * thread.
     */
    private static final Gson gson = new Gson();
    private final Context context;

    ApiClient(Context context) {
        this.context = context;
    }

    /** A null callback (a call whose result is ignored) gets nothing back. */
    <T> void post(String method, Object request, Type type, HttpCallback<T> callback) {
        // The resource is joined as it is, so it has to end in a separator: a value ending in "/"
        // and method "login" give ".../api/login".
        String url = context.getString(R.string.server_url) + "api/" + method;
        String body = request == null ? "{}" : gson.toJson(request);
        // The token is read now, so a logout after this call does not change the header of a
        // request already started.
        String token = UserSession.isLoggedIn() ? UserSession.token : null;
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Gson returns null for an empty body; that is turned into an IOException, so
                // onSuccess never receives a null result.
                T result = gson.fromJson(send(url, body, token), type);
                if (result == null) {
                    throw new IOException("empty reply from " + method);
                }
                if (callback != null) {
                    handler.post(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                if (callback != null) {
                    handler.post(() -> callback.onFailure(e));
                }
            }
        }).start();
    }

    private static String send(String url, String body, String token) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            // 5 s to connect and 5 s per read; going past either throws an IOException that
            // surfaces as onFailure.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                con.setRequestProperty("Token", token);
            }
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = con.getResponseCode();
            // Only 200 counts as success; 201, 204 or any error status becomes an IOException, and
            // the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies until read returns -1 at the end of the stream; with a 4096-byte buffer
                // read never returns 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the exceptions above, so each call releases its
            // connection.
            con.disconnect();
        }
    }
}
