package com.s132.micronews.activities;

import com.s132.micronews.controls.ImageBrowser;

import java.util.ArrayList;

/**
 * Forwards image clicks in a favorite row to the activity's pictureViewer without changing the
 * arguments.
 */
class ImagePreviewListener implements ImageBrowser {
    final FavoriteAdapter adapter;

    ImagePreviewListener(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showImages(ArrayList<String> thumbUrlList, ArrayList<String> imgUrlList, int currentIndex) {
        adapter.activity.pictureViewer.showImages(thumbUrlList, imgUrlList, currentIndex);
    }
}
