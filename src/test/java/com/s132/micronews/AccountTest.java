/*
 * Drives the login, registration and password-reset screens through clicks in Robolectric against
 * a local test server that each test starts fresh. Every test clears UserSession first, so a login
 * from an earlier test cannot leak in. The tests then check toasts, which screen sections are
 * visible, and whether the screen finishes. After a successful login they also check the stored
 * UserInfo, and that the server accepts the new token. Network failures come from stopping the
 * server in the middle of a test; a test that needs it again restarts it and stores the new handle
 * in the shared field. The helpers reset toasts and wait for them, because replies from the server
 * arrive later.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.s132.micronews.activities.ForgetPwdActivity;
import com.s132.micronews.activities.LoginActivity;
import com.s132.micronews.activities.RegisterActivity;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.util.UserSession;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, one-tap login, registration and password reset against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Toast that the login, register and reset screens show when the server can't be reached. It
     * is written out in full, so a change of wording fails these tests.
     */
    private static final String NET_ERROR = "网络异常，请稍后再试!";
    /**
     * Handle of the running test server. It is replaced when a test restarts the server, so later
     * addUser and lastCode calls reach the live instance.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        // UserSession is static and outlives each test, so it is reset before every one.
        UserSession.setUser(null);
        // Every test starts its own server at app version 1.0, and tearDown stops it after the
        // test.
        server = TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void loginRefusesBadInputAndSavesTheUser() throws Exception {
        // The account exists on the server before the screen opens, so only the login request is
        // under test.
        TestServer.addUser(server, "al", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both refusals come from the screen itself, before any request, which is why the check
        // after them finds no dialog at all.
        assertEquals("账号不能为空且不能大于20位！", submit(login, "a", "secret"));
        assertEquals("密码长度必须大于6位小于30位!", submit(login, "al", "12345"));
        assertNull(ShadowDialog.getLatestDialog());

        submit(login, "al", "secret");
        // The valid login is answered later by the server, so the test waits for the screen to
        // finish before it reads the success toast.
        TestServer.waitFor(login::isFinishing);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        // Result code 1 is what the login screen returns to its caller on success.
        assertEquals(1, shadowOf(login).getResultCode());
        // The stored user with the latest update time must be the one just logged in, with the
        // token the session now holds.
        UserInfo saved = new DaoFacadeService(RuntimeEnvironment.getApplication()).getUserInfoByLastUpdateTime();
        assertEquals("al", saved.getNickName());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(saved.getToken(), UserSession.token);
        assertEquals("al", UserSession.nickName);
        // The server's checkSession must answer with a positive Code for the new token, so the
        // session is known to the server and not only saved on the device.
        assertTrue(TestServer.api(UserSession.token, "checkSession").get("Code").getAsInt() > 0);
    }

    @Test
    public void oneTapLoginLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No name is typed for one-tap login, so the test only compares the stored user with the
        // session.
        login.findViewById(R.id.QQLoginImageButton).performClick();
        TestServer.waitFor(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        UserInfo saved = new DaoFacadeService(RuntimeEnvironment.getApplication()).getUserInfoByLastUpdateTime();
        assertEquals(saved.getNickName(), UserSession.nickName);
        assertEquals(saved.getToken(), UserSession.token);
        assertTrue(TestServer.api(UserSession.token, "checkSession").get("Code").getAsInt() > 0);
    }

    @Test
    public void loginShowsServerRefusalAndNetworkError() throws Exception {
        TestServer.addUser(server, "al", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.userEditText, "al");
        // wrong1 passes the screen's own length check, so the refusal shown comes from the server.
        setText(login, R.id.passwordEditText, "wrong1");
        assertEquals("用户名或密码错误", clickForToast(login, R.id.signin_Button));
        // With the server down, password login and one-tap login must both show the same
        // network-error toast.
        TestServer.stop();
        assertEquals(NET_ERROR, clickForToast(login, R.id.signin_Button));
        assertEquals(NET_ERROR, clickForToast(login, R.id.QQLoginImageButton));
        // The progress dialog opened for the failed request must be closed again, the screen must
        // stay open, and nobody may be logged in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void registerThenLogin() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        setText(reg, R.id.emailEditText, "bob@example.com");
        // The first click turns the agreement toggle off, so the code request is refused with the
        // agreement message and no dialog opens.
        reg.findViewById(R.id.protocolToggleButton).performClick();
        assertEquals("您没有同意《微文用户协议》!", clickForToast(reg, R.id.sendCodeButton));
        assertNull(ShadowDialog.getLatestDialog());

        // Turning the toggle back on allows the request. The second section appears only after the
        // server accepts the address.
        reg.findViewById(R.id.protocolToggleButton).performClick();
        reg.findViewById(R.id.sendCodeButton).performClick();
        waitShown(reg, R.id.registerPart2LL);
        assertEquals("bob@example.com", ((TextView) reg.findViewById(R.id.emailTextView)).getText().toString());
        // lastCode reads from the server the code it sent to that address.
        setText(reg, R.id.vcodeEditText, server.lastCode("bob@example.com"));
        reg.findViewById(R.id.submitCodeButton).performClick();
        waitShown(reg, R.id.registerPart3LL);
        setText(reg, R.id.userNameEditText, "bob");
        setText(reg, R.id.passwordEditText, "secret1");
        reg.findViewById(R.id.completeRegButton).performClick();
        // Registration ends when the screen finishes; logging in on a fresh login screen then
        // shows that the new account works.
        TestServer.waitFor(reg::isFinishing);
        assertEquals("恭喜，注册成功，您可以登录了！", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "bob", "secret1");
        TestServer.waitFor(login::isFinishing);
        assertEquals("bob", UserSession.nickName);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void registerShowsRefusalsAndNetworkErrors() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty address is refused on the device, before the server is contacted.
        assertEquals("请输入您的邮箱地址!", clickForToast(reg, R.id.sendCodeButton));
        setText(reg, R.id.emailEditText, "al@example.com");
        // Stopping the server between clicks on the same screen tests the network-error path. The
        // restart that follows, with an account already added, tests the already-registered
        // refusal.
        TestServer.stop();
        assertEquals(NET_ERROR, clickForToast(reg, R.id.sendCodeButton));
        // The restarted server is a new instance, so the field is updated before addUser uses it.
        server = TestServer.start("1.0");
        TestServer.addUser(server, "al", "secret");
        assertEquals("该邮箱已经注册", clickForToast(reg, R.id.sendCodeButton));

        setText(reg, R.id.emailEditText, "bob@example.com");
        reg.findViewById(R.id.sendCodeButton).performClick();
        waitShown(reg, R.id.registerPart2LL);
        // x is a wrong code, and the server refuses it.
        setText(reg, R.id.vcodeEditText, "x");
        assertEquals("验证码不正确", clickForToast(reg, R.id.submitCodeButton));
        setText(reg, R.id.vcodeEditText, server.lastCode("bob@example.com"));
        reg.findViewById(R.id.submitCodeButton).performClick();
        waitShown(reg, R.id.registerPart3LL);
        // Name and password are still empty, so the screen refuses them with the empty-fields
        // message.
        assertEquals("用户名和密码不能为空!", clickForToast(reg, R.id.completeRegButton));
        setText(reg, R.id.userNameEditText, "al");
        setText(reg, R.id.passwordEditText, "secret1");
        // The name clashes with the account added after the restart.
        assertEquals("用户名已被使用", clickForToast(reg, R.id.completeRegButton));
        TestServer.stop();
        assertEquals(NET_ERROR, clickForToast(reg, R.id.completeRegButton));
        // After the failed final step the dialog is closed and the registration screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        TestServer.addUser(server, "al", "secret");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        setText(forget, R.id.emailEditText, "al@example.com");
        forget.findViewById(R.id.sendEmailCodeButton).performClick();
        // Once the code is sent, the reset flow shows its second section and hides the first.
        waitShown(forget, R.id.forgetpwdPart2LL);
        assertEquals(View.GONE, forget.findViewById(R.id.forgetpwdPart1LL).getVisibility());
        // The reset uses the server's code and a new password. Logging in with that password
        // afterwards shows that the old one was replaced.
        setText(forget, R.id.codeEditText, server.lastCode("al@example.com"));
        setText(forget, R.id.passwordEditText, "newpass");
        forget.findViewById(R.id.findPwdButton).performClick();
        TestServer.waitFor(forget::isFinishing);
        assertEquals("密码找回成功,您可以用新密码登录了!", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "al", "newpass");
        TestServer.waitFor(login::isFinishing);
        assertEquals("al", UserSession.nickName);
    }

    @Test
    public void forgottenPasswordShowsRefusalsAndNetworkErrors() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals("邮箱地址不能为空!", clickForToast(forget, R.id.sendEmailCodeButton));
        setText(forget, R.id.emailEditText, "al@example.com");
        TestServer.stop();
        // For a server outage while sending the code, this screen shows its own send-failed
        // message rather than NET_ERROR.
        assertEquals("邮箱验证码发送失败!", clickForToast(forget, R.id.sendEmailCodeButton));
        server = TestServer.start("1.0");
        // Back up, the server refuses because no account has that address yet, and the second
        // section stays hidden.
        assertEquals("该邮箱还没有注册", clickForToast(forget, R.id.sendEmailCodeButton));
        assertEquals(View.GONE, forget.findViewById(R.id.forgetpwdPart2LL).getVisibility());

        TestServer.addUser(server, "al", "secret");
        forget.findViewById(R.id.sendEmailCodeButton).performClick();
        waitShown(forget, R.id.forgetpwdPart2LL);
        setText(forget, R.id.codeEditText, "x");
        setText(forget, R.id.passwordEditText, "newpass");
        // The server refuses a wrong code. A later outage on the same step gives the network-error
        // toast.
        assertEquals("验证码不正确", clickForToast(forget, R.id.findPwdButton));
        TestServer.stop();
        assertEquals(NET_ERROR, clickForToast(forget, R.id.findPwdButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(forget.isFinishing());
    }

    /**
     * Fills both fields, clicks sign in and reads the latest toast at once, without waiting. It
     * therefore only captures messages the screen shows right on the click, so callers that expect
     * success ignore it and wait for the screen to finish.
     */
    private static String submit(LoginActivity login, String name, String password) {
        setText(login, R.id.userEditText, name);
        setText(login, R.id.passwordEditText, password);
        login.findViewById(R.id.signin_Button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String clickForToast(Activity activity, int id) {
        // Clearing the toast first means the wait can't return text left by an earlier click, so
        // the text returned belongs to this click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // waitFor returns the toast text once one exists, which covers replies that arrive later
        // from the server.
        return TestServer.waitFor(ShadowToast::getTextOfLatestToast);
    }

    private static void waitShown(Activity activity, int id) {
        // Sections of the multi-step screens change only after the server answers, so this polls
        // instead of checking once.
        TestServer.waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }
}
