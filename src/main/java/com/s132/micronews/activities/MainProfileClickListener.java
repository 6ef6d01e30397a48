/*
 * Opens the profile screen from the main screen with a slide-left transition.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

import com.s132.micronews.R;

class MainProfileClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
        //激活Activity转换动画
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
