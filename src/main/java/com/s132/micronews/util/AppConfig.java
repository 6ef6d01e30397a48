/*
 * Keeps the sound, font size and font family settings in static fields that are shared across the
 * whole process. They start as sound on, size 16 and family "default". They are not saved here, so
 * they hold these defaults until the setters run. getFontDir finds the app's private fonts folder
 * and creates it when it is missing.
 */
package com.s132.micronews.util;

import android.content.Context;

import java.io.File;

/**
 * The app's settings in memory. The screens save them in the "wwjxconfig" preferences and the
 * splash loads them back.
 */
public class AppConfig {
    // The title is shown this much larger than the body.
    private static final int TITLE_MARGIN = 2;

    private static boolean soundEnabled = true;
    private static int fontSize = 16;
    private static String fontFamily = "default";

    // Whether a sound plays when new news arrive
    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static void setSoundEnabled(boolean value) {
        soundEnabled = value;
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static void setFontSize(int size) {
        fontSize = size;
    }

    /**
     * With the default size of 16, the title size is 16 + 2 = 18.
     */
    public static int getFontSizeWithMargin() {
        return fontSize + TITLE_MARGIN;
    }

    // Font file name, "default" for the system font
    public static String getFontFamily() {
        return fontFamily;
    }

    public static void setFontFamily(String family) {
        fontFamily = family;
    }

    // Folder that fonts are unzipped into, ending with '/'
    public static String getFontDir(Context context) {
        // The folder sits under the app's private files directory.
        File dir = new File(context.getFilesDir(), "fonts");
        if (!dir.exists()) {
            // Created on first use, so callers can write font files into it at once.
            dir.mkdirs();
        }
        // The trailing '/' lets callers append a file name directly, for example
        // ".../files/fonts/" + name.
        return dir.getAbsolutePath() + "/";
    }
}
