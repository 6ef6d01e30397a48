/*
 * Pager adapter that reads the url list from its MyPictureBrowser on every call, creating a Fresco
 * view for each page as the pager asks and removing it when the pager drops that page.
 */
package com.s132.micronews.controls;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One Fresco page per url of the browser's getUrls().
 */
public class PictureAdapter extends PagerAdapter {
	final MyPictureBrowser browser;

	public PictureAdapter(MyPictureBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Every page is rebuilt, since getItemPosition reports none as unchanged.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Read live, so the page count follows whatever list the browser holds at the time.
		return browser.getUrls().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, which instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SimpleDraweeView view = new SimpleDraweeView(container.getContext(),
				MyPictureBrowser.createHierarchy(container.getContext()));
		// Pages show the large urls, not the thumbnails; position is below getCount.
		view.setImageURI(Uri.parse(browser.getUrls().get(position)));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
