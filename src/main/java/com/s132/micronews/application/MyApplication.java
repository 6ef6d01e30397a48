/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until then, and holds a list of activities that callers add and remove by hand.
 */
package com.s132.micronews.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class MyApplication extends Application {
    ArrayList<Activity> activities = new ArrayList<Activity>();
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    private static MyApplication instance;
    public static MyApplication getInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
