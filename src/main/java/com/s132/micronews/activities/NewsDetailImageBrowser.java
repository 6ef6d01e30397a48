/*
 * Implements ImageBrowser for the news detail screen, passing each tap's lists and index unchanged
 * to the activity's picture viewer.
 */
package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.controls.ImageBrowser;

/**
 * Forwards image selections in the news detail screen to the activity's picture viewer.
 */
class NewsDetailImageBrowser implements ImageBrowser {
	
	final NewsDetailActivity activity;
	NewsDetailImageBrowser(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int defaultIndex) {
		// The viewer field is read at call time, so the activity must set it before the first tap.
		this.activity.pictureViewer.showImages(images, largeImages, defaultIndex);
	}

}
