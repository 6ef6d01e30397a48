/*
 * A stateless bridge from a view click to the search activity; every tap calls cancelSearch again.
 */
package com.s132.micronews.activities;

import android.view.View;

/**
 * Cancel button handler. It hands off to the activity's cancelSearch.
 */
class SearchCancelListener implements View.OnClickListener{
    final SearchActivity activity;

    SearchCancelListener(SearchActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelSearch();
    }
}
