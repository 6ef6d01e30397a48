package com.s132.micronews.newslist;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.s132.micronews.controls.MyButton;
import com.s132.micronews.controls.MyGridView;

/**
 * Caches the views of one inflated news row so that a recycled row can be rebound without new
 * findViewById lookups; createHolder fills every field.
 */
class ViewHolder {
    TextView titleView;
    TextView timeView;
    TextView sourceView;
    TextView contentView;
    MyGridView imageGrid;
    LinearLayout imageContainer;
    MyButton shareButton;
    MyButton commentButton;
    MyButton likeButton;
    MyButton favoriteButton;
}
