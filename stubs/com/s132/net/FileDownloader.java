// Stand-in for the maker's HTTP library: fetches a url into a file on a background thread and reports
// onStart, onLoading, then onSuccess or onFailure to the callback on the main thread.
package com.s132.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.s132.net.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String path, final DownloadCallback<File> callback) {
        handler.post(callback::onStart);
        new Thread(() -> fetch(url, new File(path), callback)).start();
    }

    private void fetch(String url, final File file, final DownloadCallback<File> callback) {
        int code = 0;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            try {
                code = con.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP " + code + " for " + url);
                final long total = con.getContentLength();
                File dir = file.getParentFile();
                if (dir != null)
                    dir.mkdirs();
                try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0, lastReport = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        // at most ten progress reports a second, and always the last one
                        if (SystemClock.uptimeMillis() - lastReport >= 100 || current == total) {
                            lastReport = SystemClock.uptimeMillis();
                            final long done = current;
                            handler.post(() -> callback.onLoading(total, done));
                        }
                    }
                }
            } finally {
                con.disconnect();
            }
            handler.post(() -> callback.onSuccess(file));
        } catch (final Exception e) {
            // a partial file must not pass for a finished download later
            file.delete();
            final int status = code;
            handler.post(() -> callback.onFailure(e, status, e.getMessage()));
        }
    }
}
