// Stand-in for the maker's HTTP library: the events of a download, all on the main thread; the
// bodies are empty and subclasses call super.
package com.s132.net.callback;

public class DownloadCallback<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current) {
    }

    public void onSuccess(T t) {
    }

    /** code is the HTTP status, or 0 when there was no answer. */
    public void onFailure(Throwable t, int code, String message) {
    }
}
