/*
 * Turns a tap on an image grid cell into an ImageBrowser call, building parallel url lists from
 * the news images so that the tapped position indexes both.
 */
package com.s132.micronews.controls;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.s132.micronews.response.NewsImage;

import java.util.ArrayList;

/**
 * Item-click listener of an image grid: a tap on item i opens the browser at i with the thumbnail
 * and bmiddle urls. Nothing happens when no browser is set.
 */
public class GridImageClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;
	final ArrayList<NewsImage> images;
	final ImageBrowser browser;

	public GridImageClickListener(Activity activity, ArrayList<NewsImage> images, ImageBrowser browser) {
		this.activity = activity;
		this.images = images;
		this.browser = browser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (browser == null)
			return;
		ArrayList<String> thumbnails = new ArrayList<String>();
		ArrayList<String> middles = new ArrayList<String>();
		// One pass keeps the lists aligned: with three images and a tap on cell 1, both lists get
		// three urls and the browser opens at index 1.
		for (NewsImage img : images) {
			thumbnails.add(img.thumbnail);
			middles.add(img.bmiddle);
		}
		browser.showImages(thumbnails, middles, position);
	}
}
