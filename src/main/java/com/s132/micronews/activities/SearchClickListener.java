package com.s132.micronews.activities;

import android.view.View;

/**
 * Cancel button handler. It hands off to the activity's cancelSearch.
 */
class SearchClickListener implements View.OnClickListener{
    final SearchActivity activity;

    SearchClickListener(SearchActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelSearch();
    }
}
