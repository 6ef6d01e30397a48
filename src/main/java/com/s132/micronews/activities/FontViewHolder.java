/*
 * Holds a title TextView and a load Button together; it has no behavior.
 */
package com.s132.micronews.activities;

import android.widget.Button;
import android.widget.TextView;

class FontViewHolder {
    TextView titleView;
    Button loadButton;
}
