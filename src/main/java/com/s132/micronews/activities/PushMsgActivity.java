/*
 * Shows the title and alert text of a received JPush notification in a text view built in code,
 * with no layout resource.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

//接收到的通知在这里进行处理
public class PushMsgActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("用户自定义打开的Activity");
		// 取得从消息中传过来的内容
		if (null != getIntent()) {
			// Expects the intent to carry extras; the two keys are JPush interface constants.
			Bundle bundle = getIntent().getExtras();
			text.setText("Title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
					+ "  Content : " + bundle.getString(JPushInterface.EXTRA_ALERT));
		} 
		// FILL_PARENT in both directions makes the text view fill the window.
		addContentView(text, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
}
