/*
 * Click listener of one grid child, bound when it is created to that child's fixed index.
 */
package com.s132.micronews.controls;

import android.view.View;

/**
 * Click listener of one MyGridView child: reports the tap to the grid's item-click listener with
 * the child's index.
 */
class GridItemClickListener implements View.OnClickListener {
	final MyGridView grid;
	final int index;

	GridItemClickListener(MyGridView grid, int index) {
		this.grid = grid;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so it may be set after the children; with no
		// AdapterView, parent is null and id equals the index.
		if (grid.itemClickListener != null)
			grid.itemClickListener.onItemClick(null, v, index, index);
	}
}
