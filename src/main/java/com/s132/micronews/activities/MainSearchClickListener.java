/*
 * Opens the search screen from the main screen with a slide-right transition, which is applied
 * right after the activity is started.
 */
package com.s132.micronews.activities;

import android.content.Intent;
import android.view.View;

import com.s132.micronews.R;

class MainSearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //转到搜索界面,并进行动画的切换
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        //动画切换
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
