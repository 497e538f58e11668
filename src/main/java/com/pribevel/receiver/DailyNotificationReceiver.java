/*
 * Broadcast receiver that only logs each onReceive call under the AppDebugger category, with its
 * class name as the tag; the context and intent go unused.
 */
package com.pribevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ErrorLogger;

public class DailyNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = DailyNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ErrorLogger.logMessage("AppDebugger", TAG, "onReceive");
    }
}
