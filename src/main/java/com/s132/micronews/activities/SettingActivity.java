/*
 * Settings screen that binds each row to an action. Font style and font size are picked in
 * single-choice dialogs that preselect the stored value and pass the item's parallel values array
 * to a listener class. The sound switch starts from AppSettings. Share, feedback and about hand
 * off to ShareUtil, an email chooser and AboutActivity. Logout is reachable only while a session
 * exists, and it runs through AccountService behind a modal progress dialog.
 */
package com.s132.micronews.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.s132.micronews.R;
import com.s132.micronews.util.AppSettings;
import com.s132.micronews.util.LogUtil;
import com.s132.micronews.util.LoginSession;
import com.s132.micronews.util.ShareUtil;
import com.s132.micronews.controls.MyNavHeadView;
import com.s132.micronews.controls.MySettingItemView;
import com.s132.micronews.services.AccountService;
import com.s132.micronews.services.param.LogoutParam;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private AccountService accountService;
	private MySettingItemView soundSwitchItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Created once per activity instance; logout() is its only user here.
		accountService = new AccountService(this);
		MyNavHeadView navHeadView = (MyNavHeadView) findViewById(R.id.navHeadView);
		// A single listener instance serves both navigation-bar buttons, so it must tell them
		// apart itself.
		NavHeadClickListener navListener = new NavHeadClickListener(this);
		navHeadView.setLeftButtonClick(navListener);
		navHeadView.setRightButtonClick(navListener);
		findViewById(R.id.fontSizeItem).setOnClickListener(this);
		findViewById(R.id.fontStyleItem).setOnClickListener(this);
		soundSwitchItem = (MySettingItemView) findViewById(R.id.soundSwitchItem);
		soundSwitchItem
				.setOnCheckedChangeListener(new SoundSwitchListener(this));
		soundSwitchItem.setChecked(AppSettings.isSoundOn());
		findViewById(R.id.shareAppItem).setOnClickListener(this);
		findViewById(R.id.feedbackItem).setOnClickListener(this);
		findViewById(R.id.aboutItem).setOnClickListener(this);
		View exitItem = findViewById(R.id.exitItem);
		// The exit row is the only path to logout(), so hiding it when logged out keeps logout()
		// from running without LoginSession.userId.
		exitItem.setVisibility(LoginSession.isLoggedIn() ? View.VISIBLE : View.GONE);
		exitItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from views whose id is not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.fontStyleItem:
			this.showFontStyleDialog();
			break;
		case R.id.fontSizeItem:
			this.showFontSizeDialog();
			break;
		case R.id.shareAppItem:
			this.shareApp();
			break;
		case R.id.feedbackItem:
			this.sendFeedbackEmail();
			break;
		case R.id.aboutItem:
			this.openAboutPage();
			break;
		case R.id.exitItem:
			this.logout();
			break;
		}
	}

	private void logout() {
		LogoutParam logoutParam = new LogoutParam();
		// intValue() unboxes the session's user id, so a logged-in session is a precondition here.
		logoutParam.ID = LoginSession.userId.intValue();
		// Indeterminate and not cancelable, so the user cannot dismiss it. LogoutCallback receives
		// the dialog and holds the only other reference to it.
		ProgressDialog progress = ProgressDialog.show(this, "正在退出登录", "请稍等...",
				true, false);
		accountService.logout(logoutParam, new LogoutCallback(this, progress));
	}

	private void showFontStyleDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择设置字体");
		String[] items = { "默认", "方正卡通简体", "华康娃娃体" };
		// Parallel to items: row i shows items[i] and stands for values[i].
		final int[] values = { 0, 1, 2 };
		// Falls back to the first row when the stored style matches no entry. For example, a
		// stored 2 selects row 2, while a stored 5 selects row 0.
		int selectedIndex = 0;
		for (int i = 0; i < values.length; i++) {
			if (AppSettings.getFontStyle() == values[i]) {
				selectedIndex = i;
				break;
			}
		}
		dialog.setSingleChoiceItems(items, selectedIndex, new FontStyleChoiceListener(
				this, values));
		dialog.create().show();
	}

	/**
	 * Package-visible and final so other classes in this package can call it. The action string
	 * must match exactly whatever receivers register for.
	 */
	final void sendFontChangedBroadcast() {
		Intent intent = new Intent("FontDidChangedReceiverAction");
		sendBroadcast(intent);
		LogUtil.debug("发送字体更改广播");
	}

	private void openAboutPage() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	private void sendFeedbackEmail() {
		String[] emailToList = new String[] { "feedback@mail.example" };
		String[] emailCCList = new String[] { "support@mail.example" };
		String[] emailBCCList;
		// Passed through as a null BCC extra.
		emailBCCList = null;

		String subject = "意见反馈";
		String body = "您的意见反馈：";
		this.sendEmail(emailToList, emailCCList, emailBCCList, subject, body);
	}

	public void sendEmail(String[] emailToList, String[] emailCCList,
			String[] emailBCCList, String subject, String body) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailToList);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailCCList);
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, emailBCCList);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The MIME type is "plain/text" as written. createChooser shows the app picker even when a
		// default mail app exists.
		emailIntent.setType("plain/text");
		startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
	}

	private void shareApp() {
		ShareUtil.share(this, "微文精选",
				"很好的应用，里面的内容很精彩，充满正能量!",
				"http://app.newsapp.example", "http://app.newsapp.example/wwjx.jpg",
				"");
	}

	private void showFontSizeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择设置正文字号");
		String[] items = { "小", "中", "大", "较大", "特大", "非常大", "超级大" };
		// Point sizes parallel to items. A stored 22 preselects row 3 ("较大"). A value not in the
		// list, such as 18, preselects row 0 ("小").
		final int[] values = { 12, 16, 20, 22, 24, 27, 30 };
		int selectedIndex = 0;
		for (int i = 0; i < values.length; i++) {
			if (AppSettings.getFontSize() == values[i]) {
				selectedIndex = i;
				break;
			}
		}
		dialog.setSingleChoiceItems(items, selectedIndex,
				new FontSizeChoiceListener(this, values));
		dialog.create().show();
	}
}
