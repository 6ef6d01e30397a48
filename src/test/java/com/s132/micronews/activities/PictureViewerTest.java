/*
 * Taps news images on five screens (the main tab, the search hot list, a news detail, search
 * results and favourites) and checks that each tap opens the picture viewer dialog at the image
 * tapped. closeViewer reads the dialog's "n/total" label, checks that the pager agrees, presses
 * the back button and returns the label, so each step compares a single string. The steps share
 * the running server and the search activity, and the favourites step logs a user in, which is why
 * tearDown clears UserSession again.
 */
package com.s132.micronews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.s132.micronews.R;
import com.s132.micronews.TestServer;
import com.s132.micronews.response.News;
import com.s132.micronews.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
        UserSession.setUser(null);
    }

    @Test
    public void imageTapOpensViewerAtThatImageOnEachScreen_backCloses() throws Exception {
        // main screen: the second image of news 2 (two images) in the first tab's grid
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // currentFragment is null until the pager has created the first tab, and waitFor polls
        // until it is set.
        TabItemFragment tab = (TabItemFragment) TestServer.waitFor(() -> main.pagerAdapter.currentFragment);
        TestServer.waitFor(() -> tab.adapter.getCount() >= 2);
        // Position 1 is news 2, which has two images; tapping index 1 gives "2/2".
        tapImage(tab.adapter.getView(1, null, tab.listView), 1);
        assertEquals("2/2", closeViewer());

        // search's hot list: news 13's big image opens at the first of its three
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView hot = search.findViewById(R.id.listView);
        // Returns the row index as an Integer. Null keeps waitFor polling, and an index of 0 still
        // ends the wait because it is non-null.
        int at = TestServer.waitFor(() -> {
            for (int i = 0; i < hot.getAdapter().getCount(); i++) {
                if (((News) hot.getAdapter().getItem(i)).Id == 13) {
                    return i;
                }
            }
            return null;
        });
        View row = hot.getAdapter().getView(at, null, hot);
        ((ViewGroup) row.findViewById(R.id.my_image_view)).getChildAt(0).performClick();
        assertEquals("1/3", closeViewer());

        // its detail: the header's third image
        row.findViewById(R.id.commentButton).performClick();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Index 2 is the header's third image, so the label is "3/3".
        tapImage(detail.findViewById(R.id.root_view), 2);
        assertEquals("3/3", closeViewer());

        // search results: news 19's only image
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("手机", true);
        // activeSearch is null until the query runs, and its adapter fills once three results
        // arrive.
        TestServer.waitFor(() -> search.activeSearch != null && search.activeSearch.adapter.getCount() == 3);
        tapImage(search.activeSearch.adapter.getView(0, null, null), 0);
        assertEquals("1/1", closeViewer());

        // favourites: news 2's second image
        String token = TestServer.login("viewer");
        TestServer.apiOk(token, "addFavorite", "newsId", 2);
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Waits for the one favourite to load.
        TestServer.waitFor(() -> favorites.getFavorites().size() == 1);
        tapImage(favorites.adapter.getView(0, null, favorites.findViewById(R.id.contentView)), 1);
        assertEquals("2/2", closeViewer());
    }

    private static void tapImage(View in, int index) {
        ((ViewGroup) in.findViewById(R.id.imgGridView)).getChildAt(index).performClick();
    }

    /** The open viewer's "n/total" (its pager at page n), after its back button closed it. */
    private static String closeViewer() {
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        String at = ((TextView) viewer.findViewById(R.id.positionTextView)).getText().toString();
        ViewPager pager = viewer.findViewById(R.id.pictureViewPager);
        // The label is 1-based and the pager index is 0-based, so "2/2" needs current item 1 and
        // two pages.
        assertEquals(at, Integer.parseInt(at.split("/")[0]) - 1, pager.getCurrentItem());
        assertEquals(at, Integer.parseInt(at.split("/")[1]), pager.getAdapter().getCount());
        // Back closes the dialog, which leaves the next tap free to open a new viewer.
        viewer.findViewById(R.id.backButton).performClick();
        assertFalse(viewer.isShowing());
        return at;
    }
}
