/*
 * Forwards a segment control's index changes to the hot news fragment, which loads the tab at that
 * position.
 */
package com.s132.micronews.activities;

import com.s132.micronews.controls.OnSegmentControlClickListener;

class HotNewsIndexListener implements OnSegmentControlClickListener {

    final HotNewsFragment fragment;

    HotNewsIndexListener(HotNewsFragment hotNewsFragment) {
        this.fragment = hotNewsFragment;
    }

    @Override
    public void onIndexChanged(int index) {
        this.fragment.loadTab(index);
    }
}
