/*
 * Holds the three text views of one row in the user's comment list.
 */
package com.s132.micronews.activities;

import android.widget.TextView;

class MyCommentsViewHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
}
