/*
 * Close button of the search screen. It finishes the activity and sets the slide-left animation
 * pair, which only takes effect when set right after finish.
 */
package com.s132.micronews.activities;

import android.view.View;

import com.s132.micronews.R;

class SearchCloseListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCloseListener(SearchActivity theActivity){
        activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
