/*
 * ViewPager listener that reacts only to page selection, by rewriting the browser's position
 * label.
 */
package com.s132.micronews.controls;

import android.support.v4.view.ViewPager;

/**
 * Keeps the browser's position label at "n/total", n being 1-based.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyPictureBrowser browser;

	PageChangeListener(MyPictureBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 2 with 5 urls gives 3/5; the total is read each time, so it follows a
		// changed url list.
		browser.positionText.setText((position + 1) + "/" + browser.getUrls().size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
