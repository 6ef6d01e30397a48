/*
 * Displays the title and alert text of a JPush notification from the launching intent's extras in
 * a full-window TextView.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		// Shown only if getIntent() returns null; otherwise the next statement replaces it.
		textView.setText("用户自定义打开的Activity");
		if (null != this.getIntent()) {
			Bundle bundle = getIntent().getExtras();
			// Bundle.getString returns null for an absent key, which concatenation prints as
			// "null".
			textView.setText("Title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
					+ "  " + "Content : " + bundle.getString(JPushInterface.EXTRA_ALERT));
		}
		// addContentView adds the TextView to the window without a layout resource; FILL_PARENT is
		// the older name for MATCH_PARENT.
		addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
}
