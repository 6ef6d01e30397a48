package com.s132.micronews.activities;

import java.util.ArrayList;

/**
 * Forwards image selections from the category pages to the activity's image viewer. The index is
 * passed through unchanged.
 */
class SelectionRelay implements com.s132.micronews.controls.ImageBrowser {
	final CategoryPagerAdapter owner;
	SelectionRelay(CategoryPagerAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int index) {
		owner.activity.pageStats.showImages(images, largeImages, index);
	}
}
