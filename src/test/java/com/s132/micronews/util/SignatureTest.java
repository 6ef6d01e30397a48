/*
 * Checks CommonUtils.buildSignature against a news server started on a free port with a temporary
 * mail folder. The signature yields two comma-separated values, which a login call sends as its
 * pwd and token fields. The server's Msg reply tells whether the login passed, and each test adds
 * its user to the server first.
 */
package com.s132.micronews.util;

import static org.junit.Assert.assertEquals;

import com.s132.micronews.TestServer;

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

    private String login(String name, String password) {
        // There must be exactly two parts, since signIn sends them as two separate fields.
        String[] sigs = CommonUtils.buildSignature(name, password).split(",");
        assertEquals(2, sigs.length);
        return signIn(name, sigs);
    }

    private String signIn(String name, String[] sigs) {
        return TestServer.api(server.getPort(), null, "login", "name", name, "pwd", sigs[0], "token", sigs[1])
                .get("Msg").getAsString();
    }

    @Test
    public void loginSignatureIsAcceptedOnlyForTheRegisteredNameAndPassword() throws Exception {
        // The name mixes Chinese and Latin characters, so the signature is checked on a non-ASCII
        // name.
        String name = "小明abc";
        TestServer.addUser(server, name, "secret1");

        assertEquals("登录成功", login(name, "secret1"));
        assertEquals("用户名或密码错误", login(name, "secret2"));
        assertEquals("用户名或密码错误", login("小明abd", "secret1"));
        // A signature made for a name one character off, sent with the registered name, fails the
        // signature check itself rather than the password match, so the signature is tied to the
        // name it was built for.
        assertEquals("登录校验失败", signIn(name, CommonUtils.buildSignature("小明abd", "secret1").split(",")));
    }
}
