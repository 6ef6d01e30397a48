/*
 * Runs the news repository's expired-news cleanup as a plain Runnable that the activity can hand
 * to whatever executes it.
 */
package com.s132.micronews.activities;

class DeleteExpiredNewsRunnable implements Runnable {
    final MainActivity activity;

    DeleteExpiredNewsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so a failed cleanup never propagates to the
        // caller.
        try {
            activity.serviceProvider.getNewsRepository().deleteExpiredNews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
