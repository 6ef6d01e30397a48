/*
 * Two no-argument callbacks; an implementer must handle both, since neither has a default.
 */
package com.s132.micronews.controls.pulltorefresh;

/**
 * Told when an XListView starts a refresh (pull down) or a load of more items (list end).
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
