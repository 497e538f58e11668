/*
 * Keeps a weak reference to the last resumed activity, so currentActivity may be null once that
 * activity is paused or collected.
 */
package app.tracking

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Tracks which activity is in the foreground, between its onResume and onPause.
 */
object ActivityLifecycleTracker {

    private var foregroundActivity: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = foregroundActivity?.get()

    fun onResume(activity: Activity) {
        foregroundActivity = WeakReference(activity)
    }

    fun onPause(activity: Activity) {
        // An onPause from an older activity that arrives after the next onResume must not clear
        // the newer one.
        if (foregroundActivity?.get() === activity) {
            foregroundActivity = null
        }
    }
}
