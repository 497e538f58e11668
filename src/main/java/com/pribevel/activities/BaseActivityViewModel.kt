/*
 * The fields are plain properties of an AndroidViewModel, so they outlive configuration changes of
 * the activity. onStart and onStop are meant to be called in pairs: onStop adds the elapsed whole
 * seconds to the stored total and resets the start time.
 */
package com.pribevel.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.managers.PreferencesManager

/**
 * Per-activity state of [BaseActivity]: the coins shown in the header, whether the window is
 * blocked, and the time played, counted from onStart to onStop into the stored game time.
 */
class BaseActivityViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager
) : AndroidViewModel(application) {

    private var isScreenBlocked = false
    /**
     * Zero means no onStart since the last onStop.
     */
    private var startedAtMillis = 0L

    val coins: Int
        get() = preferencesManager.getCoins()

    fun setScreenOn(flag: Boolean) {
        isScreenBlocked = flag
    }

    fun onStart() {
        startedAtMillis = System.currentTimeMillis()
    }

    fun onStop() {
        // An onStop without a matching onStart, or a second onStop, adds nothing.
        if (startedAtMillis > 0) {
            // Game time is kept in seconds.
            preferencesManager.addGameTime((System.currentTimeMillis() - startedAtMillis) / 1000)
            startedAtMillis = 0L
        }
    }
}
