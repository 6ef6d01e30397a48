/*
 * Callback for the category-list request. On success it turns the server categories into tabs
 * through the main activity and stores them in the news repository; failures are ignored.
 */
package com.s132.micronews.activities;

import com.s132.micronews.response.NewsCategory;
import com.s132.micronews.util.HttpCallback;

import java.util.ArrayList;

class MainListCallback extends HttpCallback<ArrayList<NewsCategory>> {

    final MainActivity activity;

    MainListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<NewsCategory> result) {
        activity.serviceProvider.getNewsRepository().setCategories(activity.convertToTabs(result));
    }

    @Override
    public void onFailure(Exception ex) {

    }
}
