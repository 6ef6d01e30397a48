/*
 * Click handler that ends the web view activity it was built with, closing that screen.
 */
package com.s132.micronews.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SuWebviewActivity activity;

    CloseClickListener(SuWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
