/*
 * Lets the search activity's own news list open pictures in the shared viewer. The activity's
 * pictureViewer must already exist when the first tap arrives.
 */
package com.s132.micronews.activities;

import java.util.ArrayList;

import com.s132.micronews.controls.ImageBrowser;

/**
 * Forwards image taps unchanged to the activity's picture viewer.
 */
class SearchActivityForwarder implements ImageBrowser{

    final SearchActivity activity;
    SearchActivityForwarder(SearchActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void showImages(ArrayList<String> images, ArrayList<String> largeImages, int index) {
        activity.pictureViewer.showImages(images,largeImages,index);
    }
}
