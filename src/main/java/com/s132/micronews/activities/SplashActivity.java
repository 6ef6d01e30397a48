/*
 * Startup screen. It shows the version text, loads the saved settings into AppConfig, sets up push
 * notifications and a one-time launcher shortcut, and starts an update check on a background
 * thread. UpgradeCheckThread calls checkVersion, which stores the remote version, description and
 * download URL in fields and sets a message code. From there showUpgradeDialog asks the user, and
 * on consent downloadApk picks a path. installOrDownload then installs a matching APK already at
 * that path or downloads one, and installApk moves on to MainActivity before opening the
 * installer. goToMain finishes this screen, so it is not left in the back stack.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.s132.net.FileDownloader;
import com.s132.micronews.R;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.AppLogger;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    private TextView versionDescView;

    /**
     * Created only by showProgress and null until then, so dismissProgress checks for null.
     */
    ProgressDialog progressDialog;

    /**
     * Written by checkVersion on the update thread; the dialog and download steps read them later.
     */
    private String remoteVersion, upgradeDesc;
    private String downloadUrl;

    /**
     * Receives the push-tag message (code 1002) sent by setPushTags.
     */
    SplashHandler updateHandler = new SplashHandler(this);

    final TagAliasCallback tagAliasCallback = new TagAliasResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //启动的时候就设置
        initSettings();

        //闪屏渐变效果
        AlphaAnimation alphaStart = new AlphaAnimation(0.2f, 1.0f);
        alphaStart.setDuration(1000); // 设置AlphaAnimation 的过渡时间,单位：毫秒
        findViewById(R.id.activity_rl_main).startAnimation(alphaStart);
    }

    /**
     * Each step has its own try block, so one failure, such as a missing view or a bad preference,
     * does not skip the later steps.
     */
    private void initSettings() {

        try {
            versionDescView = (TextView) findViewById(R.id.tv_version_desc);
            versionDescView.setText(
                    getString(R.string.version_desc).replace("{0}", CommonUtils.getVersionName(this))
            );
            //设置是否可以播放声音
            AppConfig.setSoundEnabled(preferences.getBoolean("EnableSoundKey", true));
            //字体大小
            AppConfig.setFontSize(preferences.getInt("FontSizeKey", 16));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //字体样式
            AppConfig.setFontFamily(preferences.getString("FontStyleKey", "default"));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // If the stored font family cannot be applied, the key is removed so the next
                // launch falls back to "default".
                preferences.edit().remove("FontStyleKey").apply();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //初始化极光推送
        try {
            JPushInterface.init(getApplicationContext());
            //设置最近的通知条数
            JPushInterface.setLatestNotificationNumber(getApplicationContext(), 2);
            //晚上10点半到早上8点半为静默时段
            JPushInterface.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);

            //自定义通知栏样式
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.statusBarDrawable = R.drawable.jpush_notification_icon;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;              //设置为点击后自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声提醒
            JPushInterface.setPushNotificationBuilder(1, builder);
            // Tags are set only after the push service has been initialised above.
            setPushTags();  //加入极光推送选择
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            checkUpdate();
            //创建一个快捷键
            createShortcutIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPushTags() {
        //设置推送的Tags
        String tagStr = "131,first";
        String[] arrayTags = tagStr.split(",");
        // A LinkedHashSet keeps the tags in order and drops duplicates.
        Set<String> tags = new LinkedHashSet<String>();
        for (String tag : arrayTags) {
            if (!CommonUtils.isValidName(tag)) {
                AppLogger.logError("error_tag_gs_empty");
                // One invalid tag cancels the whole set, so no tags are sent at all.
                return;
            }
            tags.add(tag);
        }

        //调用 Handler 来异步设置Tags
        updateHandler.sendMessage(updateHandler.obtainMessage(1002, tags));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            JPushInterface.onResume(this);
            com.umeng.analytics.MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void createShortcutIfNeeded() {
        boolean shortcut = preferences.getBoolean("shortcut", false);
        // The flag is saved only after the broadcast is sent, so the shortcut is requested once
        // per install.
        if (!shortcut) {
            createShortcut();
            //保存为已创建状态
            saveBoolean("shortcut", true);
        }
    }

    private void createShortcut() {
        //创建快捷方式
        Intent shortcut = new Intent();
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "微文精选");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher));
        // The shortcut relaunches this splash screen as a launcher entry, so startup always takes
        // the same path.
        Intent updateShortcut = new Intent(Intent.ACTION_MAIN);
        updateShortcut.setClass(this, SplashActivity.class);
        updateShortcut.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, updateShortcut);
        // 发送广播
        sendBroadcast(shortcut);
    }

    private void checkUpdate() {
        //检查更新
        startUpdateThread();
    }

    /**
     * 开始升级线程
     */
    private void startUpdateThread() {
        // The network check runs off the main thread; checkVersion makes a blocking HTTP call.
        new UpgradeCheckThread(this).start();
    }

    /**
     * 升级检查
     */
    void checkVersion(Message msg) throws IOException, JSONException {
        URL url = new URL(getString(R.string.service_url));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        // Each timeout is 2000 ms, so a slow server holds up the check for a few seconds at most.
        con.setConnectTimeout(2000);
        con.setReadTimeout(2000);
        // A response other than 200 leaves msg.what untouched.
        if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream is = con.getInputStream();
            String json = FileUtils.readStream(is);
            AppLogger.logError(json);
            //判断是不需要下载APP
            JSONObject obj = new JSONObject(json);

            // A missing key throws JSONException, and a value that is not a string throws
            // ClassCastException.
            remoteVersion = (String) obj.get("version");
            upgradeDesc = (String) obj.get("desc");
            downloadUrl = (String) obj.get("url");

            String localVersion = CommonUtils.getVersionName(this);
            // This is plain string equality: "1.2" against "1.2.0" counts as different and gives
            // code 5.
            if (remoteVersion.equals(localVersion)) {
                msg.what = 1;
            } else {
                msg.what = 5;
            }
        }
    }

    /**
     * 弹出升级提示对话框
     */
    final void showUpgradeDialog() {
        // The dialog is skipped when the screen is already closing, so it never attaches to a
        // dying window.
        if (isFinishing())
            return;
        Activity activity = this;
        // Walks up to the outermost activity, so the dialog has a valid window when this activity
        // is embedded in a parent.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.tip_upgrade));
        dialog.setOnCancelListener(new SplashCancelListener(this));
        dialog.setMessage(upgradeDesc);
        dialog.setPositiveButton(getString(R.string.at_once_upgrade), new SplashConfirmListener(this));
        dialog.setNegativeButton(getString(R.string.next_time_upgrade), new SplashDismissListener(this));
        dialog.show();

    }

    /**
     * 下载程序并安装
     */
    final void downloadApk() {
        // For example, remote version "2.0" gives the file name "micronews2.0.apk".
        String filename = "micronews" + remoteVersion + ".apk";
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //优先保存到sdcard上
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename;
        } else {
            //默认保存到应用的cache目录下
            path = getCacheDir().getAbsolutePath() + "/" + filename;
        }
        AppLogger.logError("下载保存的路径：" + path);
        installOrDownload(path);
    }

    private void installOrDownload(String path) {
        // A file left at the path is installed only when it reads as a whole APK of this app at
        // the offered version; a partial or foreign file is downloaded over.
        PackageInfo archive = getPackageManager().getPackageArchiveInfo(path, 0);
        if (CommonUtils.fileExists(path) && archive != null && getPackageName().equals(archive.packageName)
                && remoteVersion.equals(archive.versionName)) {
            installApk(new File(path));
        } else {
            new FileDownloader().download(
                    downloadUrl,
                    path,
                    new DownloadProgressListener(this)
            );
        }
    }

    /**
     * 下载完成后通知安装
     */
    void installApk(File apk) {
        // Main is started and this screen finished before the installer opens, so leaving the
        // installer returns to the main screen.
        goToMain();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * 隐藏进度对话框
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示升级进度
     */
    final void showProgress() {
        progressDialog = new ProgressDialog(this);//实例化对象
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条样式。STYLE_SPINNER旋转的花形（默认），STYLE_HORIZONTAL长形的
        progressDialog.setTitle("升级进度提示"); //设置对话框的标题栏
        progressDialog.setMessage("正在下载升级，请稍等...");
        progressDialog.setIcon(R.mipmap.ic_launcher);// 设置提示的title的图标，默认是没有的
        progressDialog.setIndeterminate(false);//设置进度条是否明确
        // The dialog cannot be cancelled, so the user cannot dismiss it in the middle of a
        // download.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 转到主页面
     */
    final void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

}
