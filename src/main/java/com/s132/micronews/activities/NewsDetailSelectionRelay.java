package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.controls.ImageBrowser;

/**
 * Forwards image selections in the news detail screen to the activity's detail helper.
 */
class NewsDetailSelectionRelay implements ImageBrowser {
	
	final NewsDetailActivity activity;
	NewsDetailSelectionRelay(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int defaultIndex) {
		this.activity.detailHelper.showImages(images, largeImages, defaultIndex);
	}

}
