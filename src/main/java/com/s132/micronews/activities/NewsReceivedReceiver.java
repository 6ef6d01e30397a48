/*
 * Shows the user the outcome of a news refresh on the main screen. The receiver reads the item
 * count from the app's own broadcast and shows a tip with that count, or a no-data tip when the
 * count is zero.
 */
package com.s132.micronews.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s132.micronews.util.AppConfig;

public class NewsReceivedReceiver extends BroadcastReceiver {
        final MainActivity activity;

        public NewsReceivedReceiver(MainActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //只接受自己的广播
            String action = intent.getAction();
            if("com.s132.micronews.news_received_action".equals(action)){
                // A missing extra reads as 0, so it falls into the no-data branch; for example, a
                // count of 3 shows "有 3 条新的数据".
                int count = intent.getIntExtra("count",0);
                if(count>0){
                    activity.showTipText("有 "+count+" 条新的数据");
                    if(AppConfig.isSoundEnabled()){
                        // Sound 1 plays only for a positive count, and only when sound is enabled
                        // in AppConfig.
                        activity.soundPlayer.play(1);
                    }
                } else {
                    activity.showTipText("没有新的数据");
                }
            }
        }
}
