/*
 * Background music service. onCreate prepares a looping player for the bundled track once, each
 * startService call then plays or pauses it by intent action, and onDestroy releases the player.
 */
package com.fenriro.mypoetry.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.fenriro.mypoetry.R;

/**
 * Loops res/raw/bgm; the intent action starts or pauses it.
 */
public class BgmService extends Service {
    private static final String ACTION_MUSIC_PLAY = "com.jack..action.ACTION_MUSIC_PLAY";
    private static final String ACTION_MUSIC_PAUSE = "com.jack..action.ACTION_MUSIC_PAUSE";
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        mediaPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action leaves playback unchanged.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_MUSIC_PLAY.equals(action)) {
            mediaPlayer.start();
        } else if (ACTION_MUSIC_PAUSE.equals(action) && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // If the system kills the service it is not recreated until another start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
