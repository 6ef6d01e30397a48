package com.s132.micronews.activities;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.serviceProvider.getNewsRepository().deleteExpiredNews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
