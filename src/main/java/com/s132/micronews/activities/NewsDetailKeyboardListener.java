/*
 * Reacts to the soft keyboard on the news detail screen: opening it while signed out starts the
 * login screen, and closing it also closes the emoji panel.
 */
package com.s132.micronews.activities;

import android.content.Intent;

import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.UserSession;

class NewsDetailKeyboardListener implements github.ankushsachdeva.emojicon.EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
	final github.ankushsachdeva.emojicon.EmojiconsPopup popup;
	final NewsDetailActivity activity;
	NewsDetailKeyboardListener(NewsDetailActivity activity,github.ankushsachdeva.emojicon.EmojiconsPopup popup)
	{
		this.activity = activity;
		this.popup = popup;
	}
	// soft keyboard opened
	@Override
	public void onKeyboardOpen(int keyBoardHeight) {
		AppLogger.logError("OnSoftKeyboardOpenListener");
		// Typing a comment needs a session, so a signed-out user is sent to login with the
		// activity's requestCode and the result comes back to the activity.
		if (!UserSession.isLoggedIn())
		{
			Intent intent = new Intent(this.activity,LoginActivity.class);
			this.activity.startActivityForResult(intent, this.activity.requestCode);
		}
	}

	// soft keyboard closed
	@Override
	public void onKeyboardClose() {
		// Keeps the emoji panel from staying open on its own once the keyboard is gone.
		if (popup.isShowing())
			popup.dismiss();
	}

}
