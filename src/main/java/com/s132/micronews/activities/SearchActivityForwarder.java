package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.controls.ImageBrowser;

/**
 * Forwards image taps unchanged to the activity's search helper.
 */
class SearchActivityForwarder implements ImageBrowser{

    final SearchActivity activity;
    SearchActivityForwarder(SearchActivity acti){
        activity = acti;
    }

    @Override
    public void showImages(ArrayList<String> urls, ArrayList<String> txts, int currPos) {
        activity.pictureViewer.showImages(urls,txts,currPos);
    }
}
