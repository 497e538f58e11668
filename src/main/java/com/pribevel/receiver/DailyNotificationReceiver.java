package com.pribevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import game.core.util.AppDebugger;

/**
 * Receives the daily notification broadcast; it only logs and does nothing else.
 */
public class DailyNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = DailyNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppDebugger.log("AppDebugger", TAG, "onReceive");
    }
}
