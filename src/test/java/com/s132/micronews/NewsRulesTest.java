/*
 * Checks the per-category layout rules of NewsAdapter rows, with no server involved. It builds one
 * News for each category from 1 to 15, plus one more in category 1 with a blank source, each
 * carrying two images. For every row it asserts whether the time, source, big-image container and
 * image grid are visible. Rows are fetched with the previous row passed back as the recycled view,
 * so a row built for one category must be fully reset when reused for the next.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.s132.micronews.newslist.NewsAdapter;
import com.s132.micronews.response.News;
import com.s132.micronews.response.NewsImage;
import com.s132.micronews.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Guarded so that running setUp for several tests in one process initializes Fresco only
        // once; the adapter's image views need it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // The font family is reset to the default so row text does not depend on a font chosen by
        // another test.
        AppConfig.setFontFamily("default");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Id equals the category so each row is distinct. The fixed CreateDate lets the timestamp text
     * be compared exactly, and the two images give the grid a known count of 2.
     */
    private static News news(int category, String src) {
        News n = new News();
        n.Id = category;
        n.Category = category;
        n.Title = "标题" + category;
        n.Body = "正文";
        n.Src = src;
        n.CreateDate = "2024-01-02 03:04:05";
        n.IncludeImage = true;
        n.Images = new ArrayList<>();
        for (String c : new String[]{"aa0000", "00bb00"}) {
            NewsImage image = new NewsImage();
            image.thumbnail = "http://127.0.0.1:1/image/thumb/" + c + ".png";
            image.bmiddle = "http://127.0.0.1:1/image/bmiddle/" + c + ".png";
            n.Images.add(image);
        }
        return n;
    }

    /**
     * Counts only children that are VISIBLE, so the grid check depends on what is shown, not on
     * how many child views the grid holds.
     */
    private static int shown(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            count += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rowShowsTimeSourceAndBigImageByCategory() {
        // Only these categories show the creation time; every other category must hide it.
        List<Integer> timed = Arrays.asList(2, 7, 8, 10, 14, 15);
        NewsAdapter adapter = new NewsAdapter(activity, null, null);
        ArrayList<News> list = new ArrayList<>();
        for (int category = 1; category <= 15; category++) {
            list.add(news(category, "新华社"));
        }
        // Category 1 again, with a single-space source. After trim() that source is empty, so this
        // row must hide the source even though its category would show it.
        list.add(news(1, " "));
        adapter.setNewsList(list);
        View row = null;
        for (int i = 0; i < list.size(); i++) {
            News n = list.get(i);
            String at = "category " + n.Category + " row " + i;
            // The previous row is passed as the convert view, so each assertion also checks that
            // state left from the prior category is cleared.
            row = adapter.getView(i, row, null);
            TextView time = row.findViewById(R.id.timeTextView);
            TextView source = row.findViewById(R.id.srcTextView);
            ViewGroup grid = row.findViewById(R.id.imgGridView);
            LinearLayout big = row.findViewById(R.id.my_image_view);

            assertEquals(at, timed.contains(n.Category) ? View.VISIBLE : View.GONE, time.getVisibility());
            if (timed.contains(n.Category)) {
                assertEquals(at, "2024-01-02 03:04:05", time.getText().toString());
            }
            // The source is shown unless the category is 11 or the trimmed source is empty. For
            // example, category 3 with a real source shows the prefixed source text, while the
            // extra blank-source row hides it.
            boolean withSource = n.Category != 11 && !n.Src.trim().isEmpty();
            assertEquals(at, withSource ? View.VISIBLE : View.GONE, source.getVisibility());
            if (withSource) {
                assertEquals(at, "来源 : 新华社", source.getText().toString());
            }
            // Only category 5 swaps the grid for the big-image container, which holds a single
            // child. All other categories show the grid with both images visible.
            boolean bigImage = n.Category == 5;
            assertEquals(at, bigImage ? View.VISIBLE : View.GONE, big.getVisibility());
            assertEquals(at, bigImage ? View.GONE : View.VISIBLE, grid.getVisibility());
            if (bigImage) {
                assertEquals(at, 1, big.getChildCount());
            } else {
                assertEquals(at, 2, shown(grid));
            }
        }
    }
}
