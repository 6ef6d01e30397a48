/*
 * Opens the image browser for a large-image row, passing the full thumbnail and original lists and
 * starting at index 0. A tap does nothing when the adapter has no browser or when the thumbnail
 * list is null or empty.
 */
package com.s132.micronews.newslist;

import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ArrayList thumbnails;
    final ArrayList originals;

    final NewsAdapter adapter;

    ImageClickListener(NewsAdapter adapter, ArrayList thumbnails, ArrayList originals) {
        this.adapter = adapter;
        this.thumbnails = thumbnails;
        this.originals = originals;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && thumbnails != null && thumbnails.size() > 0) {
            adapter.listener.showImages(this.thumbnails, this.originals, 0);
        }
    }
}
