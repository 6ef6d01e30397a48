/*
 * Settings screen whose rows send clicks to this fragment's onClick, which dispatches on the view
 * id. The six actions are font size, font style, sharing, feedback, about and logout. The sound
 * switch has its own listener and starts from AppConfig's value, and the logout row is shown only
 * while a user is logged in. Font size changes go through a single-choice dialog whose listener
 * saves the size and calls notifyFontChanged to broadcast it. In onStart, the title fragment is
 * retitled and its two buttons are pointed at this fragment.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.s132.micronews.R;
import com.s132.micronews.controls.MySettingItemView;
import com.s132.micronews.request.IdRequest;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.ShareHelper;
import com.s132.micronews.util.UserSession;
import com.umeng.analytics.MobclickAgent;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private MySettingItemView soundSwitchItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        rootView.findViewById(R.id.fontSizeItem).setOnClickListener(this);
        rootView.findViewById(R.id.fontStyleItem).setOnClickListener(this);
        soundSwitchItem = (MySettingItemView) rootView.findViewById(R.id.soundSwitchItem);
        soundSwitchItem.setOnCheckedChangeListener(new SoundSwitchListener(this));
        soundSwitchItem.setChecked(AppConfig.isSoundEnabled());
        rootView.findViewById(R.id.shareAppItem).setOnClickListener(this);
        rootView.findViewById(R.id.feedbackItem).setOnClickListener(this);
        rootView.findViewById(R.id.aboutItem).setOnClickListener(this);

        View exitItemView = rootView.findViewById(R.id.exitItem);
        // Decided once per view creation, so the row reflects the login state at that moment.
        exitItemView.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        exitItemView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fontStyleItem:
                openFontStyle();
                break;
            case R.id.fontSizeItem:
                showFontSizeDialog();
                break;
            case R.id.shareAppItem:
                shareApp();
                break;
            case R.id.feedbackItem:
                sendFeedback();
                break;
            case R.id.aboutItem:
                openAbout();
                break;
            case R.id.exitItem:
                logout();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looked up again on every start, so coming back to this screen restores the settings
        // title and button handlers.
        TitleFragment titleFragment = ((TitleFragment) getFragmentManager()
                .findFragmentById(R.id.titleFragment));
        titleFragment.setTitle("设置");
        titleFragment.setLeftButtonListener(new SettingsBackListener(this));
        titleFragment.setRightButtonListener(new SettingsCloseListener(this));
    }

    /**
     * Sends the logout request for the current user id under a progress dialog that LogoutCallback
     * dismisses; the request goes out only when the host is a BaseActivity.
     */
    private void logout(){
        IdRequest logoutRequest = new IdRequest();
        logoutRequest.ID = UserSession.userId;
        // The analytics profile is signed off before the server answers, so it is cleared even if
        // the request fails.
        MobclickAgent.onProfileSignOff();
        ProgressDialog progress = ProgressDialog.show(getActivity(), "正在退出登录", "请稍等...", true, false);
        Activity activity = getActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).getAccountRepository().logout(logoutRequest, new LogoutCallback(this, progress));
        }
    }

    /**
     * Swaps FontSettingFragment into the content frame with a back-stack entry, so back returns
     * here. executePendingTransactions runs the commit at once instead of on a later main-loop
     * pass.
     */
    private void openFontStyle() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.contentFrameLayout, new FontSettingFragment());
        tx.addToBackStack(null);
        tx.commit();
        fragmentManager.executePendingTransactions();
    }

    private void openAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    private void sendFeedback() {
        String[] to = {"feedback@mail.example"};
        String[] cc = {"support@mail.example"};
        String[] bcc = null;
        String subject = "意见反馈";
        String text = "您的意见反馈：";
        sendEmail(to, cc, bcc, subject, text);
    }

    /**
     * 发送email
     *
     * @param to         要发送给谁的数组
     * @param cc
     * @param bcc
     * @param subject    邮件主题
     * @param content    邮件内容
     */
    public void sendEmail(String to[], String cc[], String bcc[],
                          String subject, String content) {
        // A chooser is always shown, so the user picks the mail client each time; null arrays such
        // as bcc are added as extras unchanged.
        Intent intent = new Intent(Intent.ACTION_SEND);   //该方法用于分享
        intent.putExtra(Intent.EXTRA_EMAIL, to);          //发送给谁
        intent.putExtra(Intent.EXTRA_CC, cc);             //抄送
        intent.putExtra(Intent.EXTRA_BCC, bcc);           //密送
        intent.putExtra(Intent.EXTRA_TEXT, content);      //邮件内容
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);   //邮件主题
        intent.setType("plain/text");                     //纯文本
        startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    private void shareApp() {
        ShareHelper.share(getActivity(), "微文精选", "很好的应用，里面的内容很精彩，充满正能量!",
                "http://share.example", "http://share.example/logo.jpg","");
    }

    private void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择设置正文字号");
        // The labels and values are parallel arrays: label i is shown and value i is applied, so
        // both must keep the same length and order.
        final String[] fontSizeOptions = {"小", "中", "大", "较大", "特大", "非常大", "超级大"};
        final int [] fontSizeValues = {12, 16, 20, 22, 24, 27, 30};
        // If the current size matches no value, for example 18, the first option (size 12) stays
        // preselected; a size of 20 preselects index 2.
        int checkIndex = 0;
        for(int i = 0; i < fontSizeValues.length; i++){
            if(AppConfig.getFontSize() == fontSizeValues[i]){
                checkIndex = i;
                break;
            }
        }
        builder.setSingleChoiceItems(fontSizeOptions, checkIndex, new FontSizeChoiceListener(this, fontSizeValues));
        builder.create().show();
    }

    /**
     * Broadcasts the font-change action so registered receivers can redraw text; the fragment must
     * be attached, since getActivity is used directly.
     */
    final void notifyFontChanged(){
        Intent intent = new Intent("FontDidChangedReceiverAction");
        getActivity().sendBroadcast(intent);
    }

}
