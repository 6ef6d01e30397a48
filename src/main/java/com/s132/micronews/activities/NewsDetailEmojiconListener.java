/*
 * Inserts a tapped emoji into the comment box of the news detail screen, at the cursor or over the
 * selected text.
 */
package com.s132.micronews.activities;

class NewsDetailEmojiconListener implements github.ankushsachdeva.emojicon.EmojiconGridView.OnEmojiconClickedListener {
	final NewsDetailActivity activity;
	NewsDetailEmojiconListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onEmojiconClicked(github.ankushsachdeva.emojicon.emoji.Emojicon emojicon) {
		// Nothing happens if the box or the emoji is missing.
		if (activity.emojiEditText == null || emojicon == null) {
            return;
        }

        int start = activity.emojiEditText.getSelectionStart();
        int end = activity.emojiEditText.getSelectionEnd();
        // A negative start means no selection, so the emoji is added at the end.
        if (start < 0) {
        	
        	activity.emojiEditText.append(emojicon.getEmoji());
        } else {
        	// min and max allow a backward selection: start 5 and end 2 replace characters 2 to 5;
        	// equal values insert at the cursor.
        	activity.emojiEditText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
	}
}
