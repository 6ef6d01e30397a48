/*
 * Responds to the font-change broadcast by telling the main pager its data changed and restyling
 * the tab currently on screen.
 */
package com.s132.micronews.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s132.micronews.util.AppLogger;

class FontChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    FontChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("FontDidChangedReceiverAction".equals(action)) {
            AppLogger.logError("接收字体更改广播 ");
            activity.pagerAdapter.notifyDataSetChanged();
            // The pager's adapter does not rebuild fragments it already holds, so the visible
            // fragment is refreshed directly; it is null before any page has become primary.
            TabItemFragment f = (TabItemFragment) activity.pagerAdapter.currentFragment;
            if (f != null) {
                f.refreshFontStyle();
            }
        }
    }
}
