/*
 * Implements ImageBrowser for the category pages by reaching the picture viewer through the owning
 * pager adapter each time an image is tapped.
 */
package com.s132.micronews.activities;

import java.util.ArrayList;

/**
 * Forwards image selections from the category pages to the activity's image viewer. The index is
 * passed through unchanged.
 */
class CategoryImageBrowser implements com.s132.micronews.controls.ImageBrowser {
	final CategoryPagerAdapter owner;
	CategoryImageBrowser(CategoryPagerAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int index) {
		// owner.activity is read at call time, so the viewer present when the tap happens is the
		// one used.
		owner.activity.pictureViewer.showImages(images, largeImages, index);
	}
}
