/*
 * Inflates the news list row, finds its MyGridView, fills it with plain ArrayAdapter items and
 * checks the sizes and positions the grid gives itself and its children. The grid uses cells of 90
 * pixels with 5-pixel gaps, counted on both outer edges as well as between cells. It takes as many
 * columns as the screen width allows, up to three, and keeps that column count when there are
 * fewer items. fill can be called again on the same grid, which shows how the grid reuses the
 * children it already made.
 */
package com.s132.micronews.controls;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.s132.micronews.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Grids as the news rows inflate them (no grid attributes): 3 columns of 90dp, 5dp spacing, at mdpi. */
@RunWith(RobolectricTestRunner.class)
public class MyGridViewTest {

    private static MyGridView grid(int items) {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.listview_news_item, null);
        MyGridView grid = row.findViewById(R.id.imgGridView);
        fill(grid, items);
        return grid;
    }

    private static void fill(MyGridView grid, int items) {
        grid.setAdapter(new ArrayAdapter<>(grid.getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(items, "x"))));
        // Both specs are UNSPECIFIED, so no parent limit bounds the grid and the sizes asserted
        // are the ones it picks from the screen width.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        grid.measure(unspecified, unspecified);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
    }

    private static void assertCell(MyGridView grid, int index, int left, int top) {
        View child = grid.getChildAt(index);
        assertEquals("left of " + index, left, child.getLeft());
        assertEquals("top of " + index, top, child.getTop());
        assertEquals(90, child.getWidth());
        assertEquals(90, child.getHeight());
        // measured to its cell too, so its content is laid out for the size it is given
        assertEquals(90, child.getMeasuredWidth());
        assertEquals(90, child.getMeasuredHeight());
    }

    @Test
    public void missingAttributesGiveThreeColumnsKeptWhenFewerItems() {
        MyGridView grid = grid(2);
        // 3 * 90 + 4 * 5 = 290: three cells and four gaps, both outer edges included; two items
        // still get three columns.
        assertEquals(3 * 90 + 4 * 5, grid.getMeasuredWidth());
        // One row: 90 plus 5 above and 5 below gives 100.
        assertEquals(90 + 2 * 5, grid.getMeasuredHeight());
        // The second cell starts after a gap, a cell and another gap: 5 + 90 + 5 = 100.
        assertCell(grid, 1, 100, 5);

        fill(grid, 7);
        assertEquals(3 * 90 + 4 * 5, grid.getMeasuredHeight());
        // Item 6 is in the third row, first column: its top is 5 + 2 * (90 + 5) = 195.
        assertCell(grid, 6, 5, 195);

        fill(grid, 1);
        // Going down to one item keeps the seven children made before and hides the spares rather
        // than removing them; the height falls back to one row.
        assertEquals(7, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(1).getVisibility());
        assertEquals(90 + 2 * 5, grid.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void narrowScreensFallBackToTwoThenOneColumn() {
        MyGridView grid = grid(3);
        // 200 pixels cannot hold three columns (290) but can hold two (2 * 90 + 3 * 5 = 195), so
        // three items take two rows.
        assertEquals(2 * 90 + 3 * 5, grid.getMeasuredWidth());
        assertEquals(2 * 90 + 3 * 5, grid.getMeasuredHeight());
        assertCell(grid, 1, 100, 5);
        assertCell(grid, 2, 5, 100);

        // At 150 pixels even two columns (195) no longer fit, so a single column 100 pixels wide
        // puts each item on its own row.
        RuntimeEnvironment.setQualifiers("w150dp");
        grid = grid(2);
        assertEquals(90 + 2 * 5, grid.getMeasuredWidth());
        assertEquals(2 * 90 + 3 * 5, grid.getMeasuredHeight());
        assertCell(grid, 1, 5, 100);
    }
}
