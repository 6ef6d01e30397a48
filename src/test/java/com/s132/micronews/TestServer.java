/*
 * Shared helpers for the tests: they run one NewsServer at a time in a static field, poll for
 * asynchronous results while driving Robolectric's main looper, and call the server's JSON POST
 * API directly. start always stops any running server first, so a test may call it again mid-test
 * to change the version the server answers with. api builds a JSON body from key/value pairs,
 * while apiOk and addUser fail the test unless the reply carries Code 1. login depends on start
 * having set the static server; it registers a user, logs in with the app's own signature helper
 * and stores the session in AccountRepository, so app code then sees a logged-in user.
 */
package com.s132.micronews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.repository.AccountRepository;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.UserType;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import newsserver.NewsServer;

import org.robolectric.RuntimeEnvironment;

/** Starts the news server stand-in where R.string.server_url points, waits for replies and calls its api. */
public final class TestServer {
    /**
     * Tests also build page URLs on this port directly, for example WebAndPushTest's share URL.
     */
    public static final int PORT = 18631;
    /**
     * Null whenever no server is running; login reads it, so login needs start to have been called
     * first.
     */
    private static NewsServer server;

    private TestServer() {}

    /** A fresh server (state from the seed) answering as app version {@code version}. */
    public static NewsServer start(String version) throws Exception {
        // The previous server is stopped before the new one binds the same port.
        stop();
        // Each start gets a new temporary directory, passed to the server as its mail location;
        // addUser later reads the mailed code through lastCode.
        File mail = Files.createTempDirectory("mail").toFile();
        server = NewsServer.start(PORT, version, mail);
        return server;
    }

    public static void stop() {
        // The null check makes stop harmless to call twice, as when a test stops the server itself
        // and tearDown stops it again.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until {@code value} gives a non-null, non-false result (10 s at most). */
    public static <T> T waitFor(Supplier<T> value) {
        // The deadline is 10,000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main looper, so callbacks posted by background work
            // reach the views before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // A Supplier<Boolean> keeps polling on false and returns true. Any other non-null
            // value is returned as is, so an Integer index of 0 counts as found.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            // The deadline is only checked after a failed poll, so a condition is always tried at
            // least once.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The 20 ms pause gives the server and the app's background threads time to
                // progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts the pairs kv (key, value, ...) as JSON to api/method on PORT, with the Token header unless null. */
    public static JsonObject api(String token, String method, Object... kv) {
        return api(PORT, token, method, kv);
    }

    /** As api, failing unless the server answers Code 1. */
    public static JsonObject apiOk(String token, String method, Object... kv) {
        return ok(api(token, method, kv));
    }

    /**
     * kv must alternate String keys and values. An odd length throws
     * ArrayIndexOutOfBoundsException at kv[i + 1], and a non-String key throws ClassCastException.
     * The LinkedHashMap keeps the keys in the order given.
     */
    public static JsonObject api(int port, String token, String method, Object... kv) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/" + method).openConnection();
            c.setRequestMethod("POST");
            // setDoOutput is required before getOutputStream can be used to send the body.
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("Token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(UTF_8));
            }
            // HttpURLConnection's getInputStream throws IOException on an error status, so such
            // replies fail the test as UncheckedIOException instead of being parsed.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject ok(JsonObject reply) {
        // The whole reply is used as the failure message, so a rejected call shows the server's
        // answer.
        assertEquals(reply.toString(), 1, reply.get("Code").getAsInt());
        return reply;
    }

    /** Registers name (mail name@example.com) on newsServer as any client does: mailed code, verify (salt), md5 pwd and token. */
    public static void addUser(NewsServer newsServer, String name, String pwd) throws Exception {
        String mail = name + "@example.com";
        // The registration steps run in this order because each one uses the previous step's
        // result. The server records the mailed code, lastCode reads it, verifyCode returns the
        // salt in Msg, and register takes md5(pwd) together with md5(salt + name + md5(pwd)). For
        // example, name "viewer" with pwd "secret1" sends the hex MD5 of "secret1" and a token
        // hashed from the salt, "viewer" and that hex string.
        ok(api(newsServer.getPort(), null, "sendRegisterCode", "email", mail));
        String code = newsServer.lastCode(mail);
        String salt = ok(api(newsServer.getPort(), null, "verifyCode", "email", mail, "code", code)).get("Msg").getAsString();
        pwd = md5(pwd);
        JsonObject reply = api(newsServer.getPort(), null, "register", "mail", mail, "code", code, "name", name, "pwd", pwd,
                "token", md5(salt + name + pwd));
        assertEquals("注册成功", ok(reply).get("Msg").getAsString());
    }

    /** Adds name (password secret1), logs in and holds the session as LoginActivity does; the token. */
    public static String login(String name) throws Exception {
        // Uses the static server, so start must have run first; otherwise newsServer is null and
        // addUser throws a NullPointerException.
        addUser(server, name, "secret1");
        // buildSignature returns the password hash and the token as one comma-separated string,
        // which is split here into the two login fields.
        String[] sig = CommonUtils.buildSignature(name, "secret1").split(",");
        JsonObject reply = apiOk(null, "login", "name", name, "pwd", sig[0], "token", sig[1]);
        UserInfo user = new UserInfo();
        user.setToken(reply.get("Token").getAsString());
        user.setNickName(reply.get("NickName").getAsString());
        user.setType(UserType.Custom.getValue());
        // The repository is initialised with the application before saveUser, so the user is
        // stored where the app's screens will find it.
        AccountRepository.getInstance().init(RuntimeEnvironment.getApplication());
        AccountRepository.getInstance().saveUser(user);
        return user.getToken();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8));
        // The signum of 1 keeps the number positive. %032x pads to 32 hex digits, because
        // BigInteger drops leading zeros: a digest starting with byte 0x0f gives "0f…" rather than
        // "f…".
        return String.format("%032x", new BigInteger(1, d));
    }
}
