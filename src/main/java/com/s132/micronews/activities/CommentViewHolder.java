/*
 * Holds the views of one comment row so the detail adapter finds them once and reuses them through
 * the row's tag.
 */
package com.s132.micronews.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

class CommentViewHolder {
	ImageView headImageView;
	TextView nickNameView;
	TextView timeView;
	EmojiconTextView contentView;
	ImageButton likeButton;
	TextView attitudeCountView;	
}
