/*
 * Drives the my-comments screen against TestServer. Comments are first posted through the server
 * API under a login made in setUp. The activity is then built, and each check waits until its
 * loaded comment list reaches an expected size before reading rows from the ListView adapter. The
 * first test checks row contents and that tapping a row starts NewsDetailActivity with that
 * comment's news. The second checks paging through the footer row and that a refresh puts newer
 * comments first.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.s132.micronews.activities.MyCommentsActivity;
import com.s132.micronews.activities.NewsDetailActivity;
import com.s132.micronews.response.News;
import com.s132.micronews.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest {
    /**
     * Session token from the login in setUp, passed to every sendComment call so the comments
     * belong to the user whose screen is opened.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The user is cleared before and after each test, so a session from another test cannot
        // change what the screen loads.
        UserSession.setUser(null);
        TestServer.start("1.0");
        token = TestServer.login("commenter");
    }

    @After
    public void tearDown() {
        TestServer.stop();
        UserSession.setUser(null);
    }

    @Test
    public void listsOwnCommentsAndTapOpensTheirNews() throws Exception {
        TestServer.apiOk(token, "sendComment", "newsId", 2, "comment", "路线不错");
        TestServer.apiOk(token, "sendComment", "newsId", 5, "comment", "终于开通了");
        TestServer.apiOk(token, "sendComment", "newsId", 7, "comment", "报名了");
        MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        // Loading is asynchronous, so the adapter is read only after all three comments have
        // arrived; reading it earlier could see an empty list.
        TestServer.waitFor(() -> activity.getComments().size() == 3);
        ListAdapter rows = list.getAdapter();
        // Position 0 is not read. Positions 1 to 3 hold the three comments, with the second one
        // sent (news 5) in the middle, which fits the newest-first order the second test also
        // expects.
        assertEquals("全民健身活动周启动", text(rows.getView(1, null, list), R.id.titleTextView));
        View second = rows.getView(2, null, list);
        assertEquals("城市地铁新线路今日开通", text(second, R.id.titleTextView));
        assertEquals("终于开通了", text(second, R.id.contentTextView));
        assertEquals("周末去哪儿：城郊赏花路线推荐", text(rows.getView(3, null, list), R.id.titleTextView));

        // The click uses position 2, the row already checked, so the started intent's News extra
        // must carry Id 5, the news that comment was written on.
        list.performItemClick(second, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((News) next.getSerializableExtra("NewsDetailActivity_News")).Id);
    }

    @Test
    public void pagesOlderAndRefreshPutsNewerFirst() throws Exception {
        // Twelve comments on news 1 to 12. The first load stops at 10, so one more page is needed
        // to see the rest.
        for (int id = 1; id <= 12; id++) {
            TestServer.apiOk(token, "sendComment", "newsId", id, "comment", "评论" + id);
        }
        MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        TestServer.waitFor(() -> activity.getComments().size() == 10);
        ListAdapter rows = list.getAdapter();
        // Clicking the last adapter position loads the older page: the list grows to 12 and ends
        // with the oldest comment at index 11.
        rows.getView(rows.getCount() - 1, null, list).performClick(); // the "more" footer
        TestServer.waitFor(() -> activity.getComments().size() == 12);
        assertEquals("评论1", activity.getComments().get(11).Comment);
        TestServer.apiOk(token, "sendComment", "newsId", 20, "comment", "最新");
        // After one more comment is sent, a refresh must put it at index 0 and shift the previous
        // newest to index 1, growing the list to 13 rather than reloading it.
        activity.onRefresh();
        TestServer.waitFor(() -> activity.getComments().size() == 13);
        assertEquals("最新", activity.getComments().get(0).Comment);
        assertEquals("评论12", activity.getComments().get(1).Comment);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
