package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.controls.ImageBrowser;

/**
 * Forwards image taps from search results to the activity's picture viewer, reached through the
 * query listener.
 */
class SearchFragmentForwarder implements ImageBrowser {
    final SearchQueryListener queryListener;

    SearchFragmentForwarder(SearchQueryListener theQueryListener){
        queryListener = theQueryListener;
    }

    @Override
    public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int index) {
        queryListener.activity.pictureViewer.showImages(images, largeImages, index);
    }
}
