/*
 * Animation listener that acts only when the tip fade-out ends, changing two activity fields
 * shared with the code that shows tips.
 */
package com.s132.micronews.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends hideTipText's fade-out: hides the tip and lets the next news tip show.
 */
class TipFadeOutListener implements Animation.AnimationListener {
    final MainActivity activity;

    TipFadeOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.newsTipView.setVisibility(View.GONE);
        // Cleared last, after the view is gone, so tipShown stays true for the whole fade.
        activity.tipShown = false;
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
