/*
 * Handles three push broadcast actions in one receiver. When a custom message arrives and
 * MainActivity.isResumed is set, the message is sent again as a broadcast under this app's own
 * action, and the first branch of onReceive turns it into a toast. A tapped notification starts
 * PushMsgActivity with every extra of the push intent.
 */
package com.s132.micronews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.PushMsgActivity;
import com.s132.micronews.util.CommonUtils;

/**
 * Hands a pushed custom message on to the main screen while it is resumed, which shows it as a toast, and opens
 * PushMsgActivity when a notification is tapped.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This branch handles the broadcast that this receiver itself sends from the branch below.
        if ("com.s132.micronews.jpush_message_received_action".equals(action)) {
            CommonUtils.showToast(context, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            // When the main screen is not resumed, the message is dropped and no toast is shown.
            if (MainActivity.isResumed) {
                context.sendBroadcast(new Intent("com.s132.micronews.jpush_message_received_action")
                        .putExtra(JPushInterface.EXTRA_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // PushMsgActivity reads the title and alert from these extras.
            Intent i = new Intent(context, PushMsgActivity.class);
            // Copies every extra from the push intent, not only the title and alert.
            i.putExtras(intent);
            // NEW_TASK is required because the activity is started from a receiver's Context
            // rather than from an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
