/*
 * Builds a plain-text send intent and starts it through the system chooser, so the user picks the
 * receiving app.
 */
package com.s132.micronews.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareHelper {
    /**
     * Opens the system share chooser with the title, the text and the link. The image and the
     * last argument are not part of a plain text share.
     */
    public static void share(Context context, String title, String text, String url, String imageUrl, String extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link become one body joined by a single space.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        Intent chooser = Intent.createChooser(intent, title);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
