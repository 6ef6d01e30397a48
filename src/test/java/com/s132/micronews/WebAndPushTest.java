/*
 * Robolectric tests of the in-app web page activity and of push message handling. setUp clears the
 * session user and starts the local server at "1.0", and tearDown stops it. Robolectric's WebView
 * renders nothing and fires no callbacks, so the tests read the clients it was given through its
 * shadow and invoke their page and title callbacks by hand, checking the progress dialog, the
 * enabled state, the title text and what the back key does. The push test sends the broadcasts the
 * JPush SDK would send and checks the toasts and the PushMsgActivity start that follow.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.PushMsgActivity;
import com.s132.micronews.activities.SuWebviewActivity;
import com.s132.micronews.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Points at the local server's share page.
     */
    private final String url = "http://127.0.0.1:" + TestServer.PORT + "/share?id=2";

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Starts SuWebviewActivity through the full lifecycle with the URL passed in the "url" extra.
     */
    private SuWebviewActivity openPage() {
        return Robolectric.buildActivity(SuWebviewActivity.class,
                new Intent(app, SuWebviewActivity.class).putExtra("url", url)).setup().get();
    }

    @Test
    public void webPageLoadsItsUrl_withoutUrlFinishes() {
        SuWebviewActivity page = openPage();
        WebView webView = page.findViewById(R.id.webView);
        // The shadow records the last URL given to loadUrl, so this shows the extra was loaded.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // With no "url" extra, create alone is enough for the activity to finish; it is destroyed
        // afterwards so it is not left half started.
        ActivityController<SuWebviewActivity> empty = Robolectric.buildActivity(SuWebviewActivity.class,
                new Intent(app, SuWebviewActivity.class)).create();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }

    @Test
    public void pageLoadShowsProgress_titleCutOrDefault_backLeaves() {
        SuWebviewActivity page = openPage();
        WebView webView = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The WebView is disabled while a page loads and enabled again when loading finishes.
        assertFalse(webView.isEnabled());
        client.onPageStarted(webView, url + "&next", null); // a redirect keeps the one dialog
        assertSame(progress, ShadowDialog.getLatestDialog());
        client.onPageFinished(webView, url);
        assertFalse(progress.isShowing());
        assertTrue(webView.isEnabled());
        // a page whose dialog the back key cancelled still ends enabled, and the next page shows one again
        client.onPageStarted(webView, url, null);
        // Cancels the dialog the way the back key would while the page is still loading.
        ShadowDialog.getLatestDialog().cancel();
        client.onPageFinished(webView, url);
        assertTrue(webView.isEnabled());
        client.onPageStarted(webView, url, null);
        // The cancelled dialog does not stop the next page start from showing the progress dialog
        // again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        TextView title = page.findViewById(R.id.titleTextView);
        // A 13-character title is cut to its first 12 characters.
        chrome.onReceivedTitle(webView, "一二三四五六七八九十甲乙丙");
        assertEquals("一二三四五六七八九十甲乙", title.getText().toString());
        // A title of only whitespace falls back to the default title.
        chrome.onReceivedTitle(webView, " ");
        assertEquals("网页浏览", title.getText().toString());

        // Back first loads about:blank into the WebView and then finishes the activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushMessagesShowToasts_openedNotificationShowsPushMsg() {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String message : new String[] {"今晚八点天文讲座开讲", "园艺展下周六开幕"}) {
            // as the push SDK sends a custom message
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_MESSAGE, message));
            // Broadcast delivery runs on the main looper, so idling it delivers the message before
            // the toast is read.
            ShadowLooper.idleMainLooper();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        // Exactly two toasts, one per message and no others.
        assertEquals(2, ShadowToast.shownToastCount());

        // The opened-notification broadcast is addressed by package, whereas the custom messages
        // above are addressed by category.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "早间新闻")
                .putExtra(JPushInterface.EXTRA_ALERT, "地铁新线路开通"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushMsgActivity.class.getName(), started.getComponent().getClassName());
        // The intent the receiver started is used as is, so the title and alert extras reach
        // PushMsgActivity.
        PushMsgActivity msg = Robolectric.buildActivity(PushMsgActivity.class, started).setup().get();
        ViewGroup content = msg.findViewById(android.R.id.content);
        // The text view is the last child added to the content frame.
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Title : 早间新闻  Content : 地铁新线路开通", text.getText().toString());
    }
}
