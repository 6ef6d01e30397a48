/*
 * Exercises SearchActivity's three list segments, keyword search and cancel against TestServer. A
 * device registration supplies a token, and one comment on news 30 makes that news lead the
 * most-commented list. The ids helper always reads the topmost child of the shared container, so
 * the same call reads the segment lists before a search and the results list during one. Each step
 * waits for the expected ids, because every list loads asynchronously.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.s132.micronews.activities.SearchActivity;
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

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
        // Guarded so that repeated setUp runs initialize Fresco only once; the list rows load
        // images through it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void listsSwitch_keywordListsMatches_cancelGoesBack() throws Exception {
        // a comment on the oldest news (30) puts it first in the "more" list (most commented)
        String token = TestServer.api(null, "registerDevice", "hid", "reader").get("Token").getAsString();
        TestServer.api(token, "sendComment", "newsId", 30, "comment", "好用");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup segments = search.findViewById(R.id.segment_control);
        // Both the row count and the first id are checked, since an empty or partly loaded list
        // would also fail the order check.
        TestServer.waitFor(() -> ids(search).size() == 20 && ids(search).get(0) == 26); // hot: most likes first

        // Segment children are clicked by index: 1 switches to the newest-first list and 2 to the
        // most-commented list.
        segments.getChildAt(1).performClick();
        TestServer.waitFor(() -> ids(search).get(0) == 1); // new: newest first
        segments.getChildAt(2).performClick();
        TestServer.waitFor(() -> ids(search).get(0) == 30);

        SearchView searchView = search.findViewById(R.id.searchView);
        View cancel = search.findViewById(R.id.cancelButton);
        assertEquals(View.GONE, cancel.getVisibility());
        List<Integer> before = ids(search);
        // Submitting the query starts a search whose results sit on top of the segment lists, and
        // the cancel button becomes visible.
        searchView.setQuery("创业", true);
        TestServer.waitFor(() -> ids(search).equals(List.of(24, 25)));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        searchView.setQuery("手机", true); // a second keyword reloads the same results list
        TestServer.waitFor(() -> ids(search).equals(List.of(19, 10, 30)));

        cancel.performClick();
        // Waits until the container is back to a single child, meaning the results view has been
        // removed and the segment lists are on top again.
        TestServer.waitFor(() -> ((ViewGroup) search.findViewById(R.id.hotNewsFragment)).getChildCount() == 1);
        assertEquals(before, ids(search)); // the three lists' fragment again, as left
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals("", searchView.getQuery().toString());
    }

    /** The news ids of the list on top (the results cover the hot list in the same container). */
    private static List<Integer> ids(SearchActivity search) {
        // The last child is the topmost view, so while results are shown this reads them instead
        // of the list beneath.
        ViewGroup container = search.findViewById(R.id.hotNewsFragment);
        View top = container.getChildAt(container.getChildCount() - 1);
        ListAdapter adapter = ((ListView) top.findViewById(R.id.listView)).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adapter items are cast to News; a non-News item here would throw ClassCastException.
            ids.add(((News) adapter.getItem(i)).Id);
        }
        return ids;
    }
}
