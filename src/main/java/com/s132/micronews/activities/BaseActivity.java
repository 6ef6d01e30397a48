/*
 * Base for the app's activities. onCreate hides the title, builds a DefaultServiceLocator,
 * switches to full screen, opens the private "wwjxconfig" preferences and registers the activity
 * with MyApplication. onDestroy removes it from MyApplication again. The repository getters
 * forward to that locator, so subclasses can call them only after super.onCreate has run. Each
 * save helper writes one key to those preferences and commits it at once.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.s132.micronews.application.MyApplication;
import com.s132.micronews.repository.AccountRepository;
import com.s132.micronews.repository.ConfigRepository;
import com.s132.micronews.repository.InteractionRepository;
import com.s132.micronews.repository.NewsRepository;
import com.s132.micronews.service.DefaultServiceLocator;
import com.s132.micronews.service.ServiceLocator;
import com.s132.micronews.util.CommonUtils;

public class BaseActivity extends Activity implements ServiceLocator {
	private ServiceLocator serviceProvider;
    protected Activity activity;
    protected SharedPreferences preferences;
    private MyApplication app;

    @Override
    public AccountRepository getAccountRepository() {
        return serviceProvider.getAccountRepository();
    }

    @Override
    public InteractionRepository getInteractionRepository() {
        return serviceProvider.getInteractionRepository();
    }

    @Override
    public NewsRepository getNewsRepository() {
        return serviceProvider.getNewsRepository();
    }

    @Override
    public ConfigRepository getConfigRepository() {
        return serviceProvider.getConfigRepository();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must run before any content is set, and subclasses set their layout
        // only after calling this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        activity = this;
        // Until this line runs, each repository getter above throws NullPointerException.
        serviceProvider = new DefaultServiceLocator(activity);

        CommonUtils.setFullScreen(activity);
        preferences = this.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE);

        app = (MyApplication) getApplication();
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // app is assigned only in onCreate, and this removal pairs with addActivity there.
        app.removeActivity(this);
        super.onDestroy();
    }

    protected void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        editor.commit();
    }

    protected void saveLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected void saveInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * putBoolean takes a primitive, so a null Boolean throws NullPointerException when it is
     * unboxed.
     */
    protected void saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
