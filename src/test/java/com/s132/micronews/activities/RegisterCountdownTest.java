/*
 * Drives RegisterActivity under Robolectric against a local news server that is started before
 * each test and stopped after it. Entering an email and tapping send code shows the second step of
 * registration. Tapping the resend link must then mail another code, show a toast and disable the
 * link while a countdown runs in its text. Once the countdown ends, a second resend must disable
 * the link again.
 */
package com.s132.micronews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.TestServer;
import com.s132.micronews.util.UserSession;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resending the registration code mails a new one and holds the link back for 30 s each time. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCountdownTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the session first, so no user left behind by another test carries over into this
        // activity.
        UserSession.setUser(null);
        server = TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void resendMailsAgainAndRestartsTheCountdown() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.emailEditText)).setText("bob@example.com");
        reg.findViewById(R.id.sendCodeButton).performClick();
        // The second step only appears after the server has answered the send request, so the
        // resend link is used only once this is true.
        TestServer.waitFor(() -> reg.registerPart2Layout.getVisibility() == View.VISIBLE);
        TextView resend = reg.findViewById(R.id.reSendVCodeTextView);
        try {
            resend.performClick();
            TestServer.waitFor(() -> "没有找到？重新发送(29)".equals(resend.getText().toString()));
            assertFalse(resend.isEnabled());
            assertEquals("验证码发送成功!", ShadowToast.getTextOfLatestToast());
            // Two mails for the address: one from the send button and one from the resend.
            assertEquals(2, server.getMailDir().list((dir, name) -> name.contains("bob@example.com")).length);

            reg.countdown = 1; // skips the 30 s wait
            // Once the countdown runs out, the link is enabled again and its text loses the
            // number.
            TestServer.waitFor(() -> resend.isEnabled() && "没有找到？重新发送".equals(resend.getText().toString()));
            resend.performClick();
            TestServer.waitFor(() -> "没有找到？重新发送(29)".equals(resend.getText().toString()));
            assertFalse(resend.isEnabled());
        } finally {
            // Runs in finally, so the countdown is stopped even when an assertion fails and does
            // not keep running after the test.
            reg.stopCountdown();
        }
    }
}
