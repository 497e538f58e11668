/*
 * IntentService that, for each delivered intent, runs on its worker thread, logs the call and
 * checks whether the app is in the foreground.
 */
package com.pribevel.service;

import android.app.IntentService;
import android.content.Intent;

import app.util.ErrorLogger;
import app.util.AppUtils;

public class DailyNotificationService extends IntentService {
    private static final String TAG = DailyNotificationService.class.getSimpleName();

    public DailyNotificationService() {
        // The name passed to the superclass names its worker thread.
        super("DailyNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ErrorLogger.logMessage("AppDebugger", TAG, "onHandleIntent");
        AppUtils.isAppInForeground(getApplicationContext());
    }
}
