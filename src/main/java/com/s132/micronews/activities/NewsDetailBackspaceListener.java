/*
 * Lets the emoji panel's backspace key delete text in the comment box by sending the box a delete
 * key event marked as coming from the soft keyboard.
 */
package com.s132.micronews.activities;

import android.view.KeyEvent;
import android.view.View;

class NewsDetailBackspaceListener implements github.ankushsachdeva.emojicon.EmojiconsPopup.OnEmojiconBackspaceClickedListener {
	final NewsDetailActivity activity;
	NewsDetailBackspaceListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// simulate a delete key press in the comment box
		KeyEvent event = new KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL,
                0, 0, 0,
                0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
		// Only a key-down event is built and sent; the edit text's own key handling does the
		// deletion at the cursor.
		activity.emojiEditText.dispatchKeyEvent(event);
	}
}
