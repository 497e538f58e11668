package com.pribevel.fragments.main

import android.app.Application
import androidx.lifecycle.ViewModel
import app.managers.PreferencesManager

/**
 * Holds what the main screen reads from the preferences.
 */
class MainViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * The db type (region) the game currently plays in, e.g. for its flag.
     */
    fun getSelectedCode(): String = preferencesManager.currentDbTypeCode
}
