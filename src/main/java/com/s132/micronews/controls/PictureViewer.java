/*
 * Opens images full-screen: showImages builds a new MyPictureBrowser, sets it as the content of a
 * full-screen dialog and keeps that dialog in one field, and release, which is also the
 * close-button handler, dismisses it. Each show first releases the previous dialog, so one viewer
 * has at most one open.
 */
package com.s132.micronews.controls;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture viewer of a screen: a full-screen MyPictureBrowser in a dialog over the activity.
 * Its back button and the back key close it.
 */
public class PictureViewer implements View.OnClickListener {
	private final Activity activity;
	private Dialog dialog;

	public PictureViewer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * images are the pages; thumbnails only go to the browser's thumbUrls.
	 */
	public void showImages(ArrayList<String> thumbnails, ArrayList<String> images, int index) {
		release();
		MyPictureBrowser browser = new MyPictureBrowser(activity);
		browser.setThumbUrls(thumbnails);
		browser.setUrls(images);
		// The tapped index picks the first page shown.
		browser.setPosition(index);
		// This viewer is the close button's listener, so a tap there ends in release.
		browser.setCloseButtonClickListener(this);
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(browser);
		dialog.show();
		// The browser closes itself on the back key, which reaches it only while it has focus.
		browser.setFocusableInTouchMode(true);
		browser.requestFocus();
	}

	/**
	 * Closes the viewer when it is open; safe to call any number of times.
	 */
	public void release() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// Cleared even when the dialog was not showing, so a dialog closed by other means is
		// dropped too.
		dialog = null;
	}

	@Override
	public void onClick(View v) {
		release();
	}
}
