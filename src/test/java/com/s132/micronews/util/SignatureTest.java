package com.s132.micronews.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The signatures the app sends, checked by the news server stand-in (plain JUnit, any free port). */
public class SignatureTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0, "1.0", Files.createTempDirectory("mail").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String... pairs) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/" + method)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String login(String name, String password) throws Exception {
        String[] sigs = CommonUtils.buildSignature(name, password).split(",");
        assertEquals(2, sigs.length);
        return call("fetchUserInfo", "name", name, "pwd", sigs[0], "token", sigs[1]).get("Msg").getAsString();
    }

    @Test
    public void loginSignatureIsAcceptedOnlyForTheRegisteredNameAndPassword() throws Exception {
        String mail = "sig@example.com", name = "小明abc", pwd = CommonUtils.getSignature("secret1");
        call("postShareNews", "email", mail);
        String code = server.lastCode(mail);
        String salt = call("postFeedback", "email", mail, "code", code).get("Msg").getAsString();
        assertEquals("注册成功", call("postReportComment", "mail", mail, "code", code, "name", name, "pwd", pwd,
                "token", CommonUtils.md5(salt + name + pwd)).get("Msg").getAsString());

        assertEquals("登录成功", login(name, "secret1"));
        assertEquals("用户名或密码错误", login(name, "secret2"));
        assertEquals("用户名或密码错误", login("小明abd", "secret1"));
        String[] other = CommonUtils.buildSignature("小明abd", "secret1").split(",");
        assertEquals("登录校验失败",
                call("fetchUserInfo", "name", name, "pwd", other[0], "token", other[1]).get("Msg").getAsString());
    }
}
