/*
 * Keeps a mutable AdType state, starting at INITIAL, in a ViewModel so it outlives view
 * recreation.
 */
package com.pribevel.fragments.levels

import android.app.Application
import androidx.lifecycle.ViewModel
import app.model.AdType

class LevelMcFinishDialogViewModel(application: Application) : ViewModel() {

    var state: AdType = AdType.INITIAL
}
