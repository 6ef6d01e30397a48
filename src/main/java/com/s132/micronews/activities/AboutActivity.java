/*
 * Shows a fixed about screen. Both header buttons share one AboutCloseListener built with this
 * activity, so a left click and a right click do the same thing.
 */
package com.s132.micronews.activities;

import android.os.Bundle;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyNavHeadView;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        MyNavHeadView navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
        AboutCloseListener closeListener = new AboutCloseListener(this);
        navHeadView.setLeftButtonClick(closeListener);
        navHeadView.setRightButtonClick(closeListener);
    }
}
