/*
 * Sends a message and an exception to Firebase Crashlytics, and provides a message logger whose
 * body does nothing.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorLogger {
    public static void logException(String TAG, String msg, Throwable throwable) {
        // The TAG argument is not used; only the message and the throwable are sent.
        FirebaseCrashlytics.getInstance().c(msg);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void logMessage(String TAG, String title ,String msg) {
    }
}
