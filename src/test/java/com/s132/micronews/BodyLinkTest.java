/*
 * Checks how news bodies with web links are shown by the list adapter and by the detail item view.
 * The link text is removed and a four-character label is appended. A single clickable span on that
 * label opens the web view screen with the first URL. A bare Activity hosts the views so that
 * started intents can be read back. linkedText both checks the span and clicks it.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.s132.micronews.activities.SuWebviewActivity;
import com.s132.micronews.controls.MyNewsItemView;
import com.s132.micronews.newslist.NewsAdapter;
import com.s132.micronews.response.News;
import com.s132.micronews.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyLinkTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppConfig.setFontFamily("default");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only the body differs between cases; id, category and title are fixed.
     */
    private static News news(String body) {
        News n = new News();
        n.Id = 3;
        n.Category = 1;
        n.Title = "标题";
        n.Body = body;
        return n;
    }

    /** The text shown, after checking that its one span covers the trailing "详情链接" and opens url. */
    private String linkedText(TextView view, String url) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The label is four characters long, so the span must run from length minus 4 to the end;
        // in a 12-character text that is 8 to 12.
        assertEquals(text.length() - 4, text.getSpanStart(spans[0]));
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
        assertTrue(text.toString().endsWith("详情链接"));
        // Clicking the span starts the web view screen from the test activity, with the link in
        // its url extra.
        spans[0].onClick(view);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        return text.toString();
    }

    @Test
    public void listBodyLinksBecomeOneDetailSpanOpeningTheFirstUrl() {
        NewsAdapter adapter = new NewsAdapter(activity, null, null);
        TextView view = new TextView(activity);
        // Both links are removed, but only the first, query string included, is opened. The period
        // after the first link stays in the text, so it is not taken as part of the URL.
        adapter.setBody(news("好文 http://example.com/a?id=1&b=2. 再看 https://x.org/p"), view);
        assertEquals("好文 . 再看 详情链接", linkedText(view, "http://example.com/a?id=1&b=2"));
        assertEquals(View.VISIBLE, view.getVisibility());

        // A www address without a scheme is not treated as a link, so the text stays plain and has
        // no spans.
        adapter.setBody(news("没有链接 www.example.com"), view);
        assertEquals("没有链接 www.example.com", view.getText().toString());
        assertFalse(view.getText() instanceof Spanned);

        // An empty body hides the view.
        adapter.setBody(news(""), view);
        assertEquals("", view.getText().toString());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void detailBodyDropsTheLinkAndItsTrailingNewline() {
        MyNewsItemView item = new MyNewsItemView(activity);
        // In the detail view the newline before the link goes with it, so the label follows the
        // text directly.
        item.setNews(news("正文一段\nhttps://x.org/p?q=1"));
        TextView body = item.findViewById(R.id.contentTextView);
        assertEquals("正文一段详情链接", linkedText(body, "https://x.org/p?q=1"));

        // Without a link the text is shown as given.
        item.setNews(news("只有正文"));
        assertEquals("只有正文", body.getText().toString());
    }
}
