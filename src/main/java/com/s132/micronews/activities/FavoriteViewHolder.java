/*
 * Holds the looked-up child views of one favorite row; it is stored as the row's tag so getView
 * can skip the lookups when a row is reused.
 */
package com.s132.micronews.activities;

import android.widget.ImageButton;
import android.widget.TextView;

import com.s132.micronews.controls.MyGridView;

class FavoriteViewHolder {
    TextView titleView;
    TextView timeView;
    ImageButton favoriteButton;
    TextView contentView;
    MyGridView imageGridView;
}
