/*
 * Robolectric tests of NewsDetailActivity against the local server. They check the comment and
 * like counts, the comment list, sending comments within a 150-character limit, liking a comment,
 * reopening with cached comments, offline display and the login prompt a logged-out send opens,
 * and the emoji popup. setUp clears the session user and starts the server at "1.0". Fresco is
 * initialised only if it has not been yet, because the process can outlive a single test. Helpers
 * read the activity's commentAdapter and totalBar fields directly and compare them with the
 * server's own list from fetchComments. Comments are seeded through the API with a device token,
 * so they exist before any detail screen opens.
 */
package com.s132.micronews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.s132.micronews.R;
import com.s132.micronews.TestServer;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.response.CommentItem;
import com.s132.micronews.response.News;
import com.s132.micronews.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void detailShowsCountsAndComments_sendsChecksAndLikes() throws Exception {
        // registerDevice returns a token for a device without an account, and that token is enough
        // to post a comment.
        String reader = TestServer.api(null, "registerDevice", "hid", "reader").get("Token").getAsString();
        TestServer.api(reader, "sendComment", "newsId", 26, "category", 11, "comment", "第一条评论");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping this login button sets a user in UserSession; isLoggedIn returns a Boolean, so
        // waitFor polls until it becomes true.
        login.findViewById(R.id.QQLoginImageButton).performClick();
        TestServer.waitFor(UserSession::isLoggedIn);

        // the detail opens from a news row's comment button (hot list: news 26 has the most likes)
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView hot = search.findViewById(R.id.listView);
        // getCount is 0 until the hot list reply arrives.
        TestServer.waitFor(() -> hot.getAdapter().getCount() > 0);
        assertEquals(26, ((News) hot.getAdapter().getItem(0)).Id);
        // getView builds a fresh row for position 0, and its comment button starts the detail;
        // that intent is then used to build NewsDetailActivity.
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.commentButton).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();

        // The seeded comment appears once the detail's own fetch returns.
        TestServer.waitFor(() -> texts(detail).contains("第一条评论"));
        // The two count labels carry their units; the test joins them with a space, giving one
        // comment and 35 likes here.
        assertEquals("1评论 35赞", count(detail, R.id.commentCountTextView) + " " + count(detail, R.id.attitudeCountTextView));

        EditText box = detail.findViewById(R.id.emojicon_edit_text);
        View send = detail.findViewById(R.id.submit_btn);
        // 150 characters is accepted, while 151 characters is refused below with a toast.
        String longest = "长".repeat(150);
        box.setText(longest);
        send.performClick();
        TestServer.waitFor(() -> texts(detail).contains(longest));
        assertEquals("评论发送成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("2评论", count(detail, R.id.commentCountTextView));
        // The server lists the seeded comment first and the new one after it.
        assertEquals(List.of("第一条评论", longest), serverComments(null));

        ShadowToast.reset();
        box.setText("");
        send.performClick();
        // An empty box shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        box.setText(longest + "!");
        send.performClick();
        assertEquals("评论内容太长了!", ShadowToast.getTextOfLatestToast());
        // A refused comment stays in the box so it can be edited.
        assertEquals(longest + "!", box.getText().toString());

        // Row 0 is the seeded first comment, as the server's list after the like shows.
        View row = detail.commentAdapter.getView(0, null, detail.findViewById(R.id.commentListView));
        TextView likes = row.findViewById(R.id.attitudeCountTextView);
        // A comment with zero likes shows an empty label rather than "0".
        assertEquals("", likes.getText().toString());
        row.findViewById(R.id.dzImageButton).performClick();
        TestServer.waitFor(() -> "1".equals(likes.getText().toString()));
        // Lets any remaining main-thread work from the like finish before the counts are compared.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("第一条评论:1", longest + ":0"), serverComments("likes"));
        // Liking does not add entries to the activity's comment list.
        assertEquals(2, detail.getComments().size());
    }

    @Test
    public void reopenedDetailShowsCachedThenOnlyNewer_loggedOutLikeCountsSendAsksLogin() throws Exception {
        String reader = TestServer.api(null, "registerDevice", "hid", "reader").get("Token").getAsString();
        TestServer.api(reader, "sendComment", "newsId", 26, "comment", "A");
        // The detail is opened directly with News 26 from the server's hot list instead of through
        // the search screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("NewsDetailActivity_News", news26());
        NewsDetailActivity first = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> texts(first).equals(List.of("A")));
        first.commentAdapter.getView(0, null, first.findViewById(R.id.commentListView))
                .findViewById(R.id.dzImageButton).performClick();
        // The first detail's like is checked on the server, where it must reach a count of 1.
        TestServer.waitFor(() -> serverComments("likes").equals(List.of("A:1")));

        TestServer.api(reader, "sendComment", "newsId", 26, "comment", "B");
        // Same intent, so the second detail shows "A" from before and the newly posted "B".
        NewsDetailActivity second = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> texts(second).equals(List.of("A", "B")));

        // a cached comment whose time failed to parse still shows
        new DaoFacadeService(RuntimeEnvironment.getApplication()).saveCommentsInfo(new ArrayList<>(List.of(
                new CommentInfo(900L, null, 26, 1, "读者", null, "时间没能读出", 0, false))));
        // With the server stopped, the third detail can show only what was cached locally.
        TestServer.stop();
        NewsDetailActivity offline = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // The cached entry comes after "A" and "B".
        assertEquals(List.of("A", "B", "时间没能读出"), texts(offline));

        ((EditText) offline.findViewById(R.id.emojicon_edit_text)).setText("C");
        offline.findViewById(R.id.submit_btn).performClick();
        // No user is logged in, because setUp cleared it and this test never logs in, so send
        // opens LoginActivity for a result instead of posting.
        Intent login = shadowOf(offline).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The text waits in the box so it can be sent after logging in.
        assertEquals("C", ((EditText) offline.findViewById(R.id.emojicon_edit_text)).getText().toString());
    }

    @Test
    public void emojiButtonOpensPopup_emojiGoesIntoBox_deleteKeyRemovesIt() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("NewsDetailActivity_News", news26());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        EditText box = detail.findViewById(R.id.emojicon_edit_text);
        box.setText("好");
        // Puts the cursor after "好", where the emoji will be inserted.
        box.setSelection(1);
        detail.findViewById(R.id.emoji_btn).performClick();
        // the popup waits for the soft keyboard, which comes up: the visible frame loses half the window
        View root = detail.findViewById(R.id.root_view);
        // Halving the display height makes the visible frame lose half the window, which the
        // activity reads as the soft keyboard coming up.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getRootView().getHeight() / 2);
        root.requestLayout();
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup panel = (ViewGroup) popup.getContentView();
        GridView emojis = (GridView) panel.getChildAt(0);
        // Position 0 of the grid inserts its emoji, a two-character surrogate pair, at the cursor.
        emojis.performItemClick(null, 0, 0);
        assertEquals("好\uD83D\uDE00", box.getText().toString());
        // The panel's second child is the delete key; it removes the whole pair, taking the text
        // from length 3 back to length 1.
        panel.getChildAt(1).performClick();
        assertEquals("好", box.getText().toString());
    }

    /** News 26 as the server lists it. */
    private static News news26() throws Exception {
        // Gson maps the server's JSON straight onto the app's News class, so the extra holds what
        // the app itself would hold.
        for (JsonElement n : TestServer.api(null, "fetchHotNews").getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("Id").getAsInt() == 26) {
                return new Gson().fromJson(n, News.class);
            }
        }
        // Fails the test if the hot list has no news with Id 26.
        throw new AssertionError("no news 26");
    }

    private static String count(NewsDetailActivity detail, int id) {
        // Reads a label in the activity's totalBar view.
        return ((TextView) detail.totalBar.findViewById(id)).getText().toString();
    }

    private static List<String> texts(NewsDetailActivity detail) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < detail.commentAdapter.getCount(); i++) {
            // Returns the adapter's comment texts in display order.
            texts.add(((CommentItem) detail.commentAdapter.getItem(i)).Comment);
        }
        return texts;
    }

    /** The server's comments of news 26, with ":likes" when {@code with} is set. */
    private static List<String> serverComments(String with) {
        JsonArray all = TestServer.api(null, "fetchComments", "newsId", 26).getAsJsonArray("comments");
        List<String> texts = new ArrayList<>();
        for (JsonElement c : all) {
            JsonObject o = c.getAsJsonObject();
            // For example, "A" with one like gives "A:1" when with is set and "A" when it is null.
            texts.add(o.get("Comment").getAsString() + (with == null ? "" : ":" + o.get("AttitudesCount").getAsInt()));
        }
        return texts;
    }
}
