/*
 * Toggles the emoji panel from the emoji button of the news detail screen. If the panel is hidden
 * it is shown, and the button image is switched to the keyboard icon; if it is showing it is
 * dismissed, and the dismiss listener restores the smiley icon.
 */
package com.s132.micronews.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.s132.micronews.R;
import com.s132.micronews.util.AppLogger;

class NewsDetailEmojiButtonListener implements View.OnClickListener {

	final NewsDetailActivity activity;
	final github.ankushsachdeva.emojicon.EmojiconsPopup popup;
	final ImageView imageView;
	
	NewsDetailEmojiButtonListener(NewsDetailActivity activity,github.ankushsachdeva.emojicon.EmojiconsPopup popup,ImageView imageView)
	{
		this.activity = activity;
		this.popup = popup;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
		AppLogger.logError("emojiButton.setOnClickListener");
		if(!popup.isShowing())
		{
			// With the keyboard already up, the panel can be shown at the bottom at once.
			if(popup.isKeyBoardOpen()){
				popup.showAtBottom();
				activity.setViewImage(imageView,R.drawable.ic_action_keyboard);
			}
			else
			{
				// With the keyboard down, the comment box is focused first so the soft keyboard
				// can be raised for it.
				activity.emojiEditText.setFocusableInTouchMode(true);
				activity.emojiEditText.requestFocus();
				
				// The panel is queued to show once the keyboard opens, and the keyboard is asked
				// for next.
				popup.showAtBottomPending();
				
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(activity.emojiEditText, InputMethodManager.SHOW_IMPLICIT);
                activity.setViewImage(imageView,R.drawable.ic_action_keyboard);
			}
		}else
        {
            // The button image is not reset here; the popup's dismiss listener does that.
            popup.dismiss();
        }
	}
}
