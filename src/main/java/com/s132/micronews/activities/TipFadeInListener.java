/*
 * Animation listener for the tip fade-in: when the animation ends it has the activity's handler
 * receive message 1 after 1000 ms; start and repeat are ignored.
 */
package com.s132.micronews.activities;

import android.view.animation.Animation;

class TipFadeInListener implements Animation.AnimationListener {
    final MainActivity activity;

    TipFadeInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
