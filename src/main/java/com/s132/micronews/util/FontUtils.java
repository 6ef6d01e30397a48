/*
 * Sets a TextView's typeface by loading a font file from a filesystem path on every call.
 */
package com.s132.micronews.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    // The typeface from the font file at path
    public static void applyFont(TextView textView, String path) {
        textView.setTypeface(Typeface.createFromFile(path));
    }
}
