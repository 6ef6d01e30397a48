/*
 * Tests the favourites screen against the test server for a freshly logged-in user. Favourites are
 * added through direct API calls with that user's token. The screen's list, paging, refresh and
 * confirmed delete are then checked on screen and through the server's fetchFavorites. Adapter
 * position 0 is never a favourite, so favourite index i is adapter position i + 1.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.s132.micronews.activities.FavoriteActivity;
import com.s132.micronews.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
        // The check skips a second initialization when an earlier test in the same process already
        // did it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        // The token returned here is used for the direct API calls that set up and check
        // favourites.
        token = TestServer.login("favuser");
    }

    @After
    public void tearDown() {
        TestServer.stop();
        // Clears the session so the logged-in user can't leak into later test classes.
        UserSession.setUser(null);
    }

    @Test
    public void listsFavouritesAndDeletesConfirmedOne() throws Exception {
        TestServer.apiOk(token, "addFavorite", "newsId", 1);
        TestServer.apiOk(token, "addFavorite", "newsId", 3);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        TestServer.waitFor(() -> activity.getFavorites().size() == 2);
        ListAdapter rows = list.getAdapter();
        // Newest first: news 3 is shown at adapter position 1, ahead of news 1.
        View first = rows.getView(1, null, list);
        assertEquals("一杯好茶的冲泡方法", ((TextView) first.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("清晨跑步的五个好处",
                ((TextView) rows.getView(2, null, list).findViewById(R.id.titleTextView)).getText().toString());

        first.findViewById(R.id.favoriteButton).performClick();
        // A delete goes through a confirmation dialog, and only its positive button sends the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> activity.getFavorites().size() == 1);
        // Deleting the first row (news 3) leaves only news 1, both in the screen's list and on the
        // server.
        assertEquals(1, activity.getFavorites().get(0).NewsId);
        JsonArray left = TestServer.apiOk(token, "fetchFavorites").getAsJsonArray("favorites");
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getAsJsonObject().get("NewsId").getAsInt());
    }

    @Test
    public void pagesOlderRefreshesNewerAndKeepsRowOnFailedDelete() throws Exception {
        // Twelve favourites are more than one page, so the first load shows ten, with news 12 on
        // top.
        for (int id = 1; id <= 12; id++) {
            TestServer.apiOk(token, "addFavorite", "newsId", id);
        }
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        TestServer.waitFor(() -> activity.getFavorites().size() == 10);
        assertEquals(12, activity.getFavorites().get(0).NewsId);
        ListAdapter rows = list.getAdapter();
        // Clicking the last adapter position fetches the older two, and news 1 ends at index 11.
        rows.getView(rows.getCount() - 1, null, list).performClick(); // the "more" footer
        TestServer.waitFor(() -> activity.getFavorites().size() == 12);
        assertEquals(1, activity.getFavorites().get(11).NewsId);
        TestServer.apiOk(token, "addFavorite", "newsId", 20);
        // Refresh fetches favourites newer than the top one and puts them in front, giving 13 rows
        // with news 20 first.
        activity.onRefresh();
        TestServer.waitFor(() -> activity.getFavorites().size() == 13);
        assertEquals(20, activity.getFavorites().get(0).NewsId);

        // the body's link is cut out and a "详情链接" label links to it
        TextView body = rows.getView(12, null, list).findViewById(R.id.contentTextView);
        // Adapter position 12 is favourite index 11, which after the refresh holds news 2.
        assertEquals(2, activity.getFavorites().get(11).NewsId);
        Spanned text = (Spanned) body.getText();
        // News 2's body ends with a full stop and then the label, and the first clickable span
        // starts where the label starts.
        assertTrue(text.toString().endsWith("。详情链接"));
        assertEquals(text.length() - 4, text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]));

        TestServer.apiOk(token, "removeFavorite", "newsid", 20); // removed elsewhere: the server refuses the delete
        // Adapter position 1 is news 20, already gone on the server. Its delete fails with a
        // toast, and all 13 rows stay.
        rows.getView(1, null, list).findViewById(R.id.favoriteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "删除收藏失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, activity.getFavorites().size());
        // With the server stopped, deleting news 12 gives a network-error toast whose comma
        // differs from the account screens' text, and every row stays.
        TestServer.stop();
        rows.getView(2, null, list).findViewById(R.id.favoriteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "网络异常,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, activity.getFavorites().size());
    }
}
