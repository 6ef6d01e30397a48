/*
 * Reads and writes whole UTF-8 text files through the Context's private file streams. The stream
 * reader copies 4096-byte chunks until end of stream, closes the input and decodes the bytes once.
 * readFile opens a named file through that reader. writeFile replaces a file's content. I/O
 * failures are printed and never thrown.
 */
package com.s132.micronews.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's private files folder.
 */
public class FileUtils {
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The stream is closed here, so callers hand it over and must not use it afterwards.
        is.close();
        // Decoding runs once on the full byte array, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean fileExists(Context context, String name) {
        return context.getFileStreamPath(name).exists();
    }

    // null when the file can't be read
    public static String readFile(Context context, String name) {
        try {
            return readStream(context.openFileInput(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeFile(Context context, String name, String text) {
        try {
            // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
