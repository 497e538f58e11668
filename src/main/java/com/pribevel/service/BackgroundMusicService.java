/*
 * Started service that plays a looping background track. onCreate builds the player once, each
 * start command starts playback, and onDestroy stops and releases the player.
 */
package com.pribevel.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.pribevel.logoquizmc.R;

import app.util.ErrorLogger;

public class BackgroundMusicService extends Service {
    private static final String TAG = BackgroundMusicService.class.getSimpleName();
    MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent arg0) {

        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {

        mediaPlayer = MediaPlayer.create(this, R.raw.african_background_music);
        // Sets quarter volume on both the left and right channels.
        mediaPlayer.setVolume(0.25f, 0.25f);
        mediaPlayer.setLooping(true);
    }

    @Override
    public void onDestroy() {
        // Stops playback and releases the player.
        mediaPlayer.stop();
        mediaPlayer.release();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        mediaPlayer.start();
        ErrorLogger.logMessage("AppDebugger", TAG, "onStartCommand");
        // Uses the base Service return value, so the platform's default restart behaviour applies.
        return super.onStartCommand(intent, flags, startId);

    }
}
