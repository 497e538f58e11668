/*
 * Routes app logging to Firebase Crashlytics. Messages are forwarded only when the report flag is
 * set, while errors always add a log line and record the throwable. The short-named functions at
 * the end only delegate to these two.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

object AppLogger {

    /**
     * With the default false nothing is written, so log, info, logDebug and debug calls that don't
     * pass true leave no trace.
     */
    fun logMessage(log: String, reportMessage: Boolean = false) {
        if (reportMessage) {
            FirebaseCrashlytics.getInstance().log(log)
        }
    }

    fun logError(error: Throwable, log: String) {
        FirebaseCrashlytics.getInstance().log(log)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    fun log(log: String, showLog: Boolean = false) = logMessage(log, showLog)
    fun info(log: String, reportMessage: Boolean = false) = logMessage(log, reportMessage)
    fun logDebug(log: String) = logMessage(log)
    fun debug(log: String) = logMessage(log)
    fun logException(error: Throwable, log: String) = logError(error, log)

}
