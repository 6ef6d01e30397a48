/*
 * Keeps a Context and, on each play call, looks up the default notification sound and plays it
 * once.
 */
package com.s132.micronews.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Plays the new-news sound, which is the system's notification sound.
 */
public class SoundPlayer {
    private final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int soundId) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can give null when no such sound is available, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
