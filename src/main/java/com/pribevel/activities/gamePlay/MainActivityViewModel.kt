/*
 * Main activity view model that runs its setup on creation. On a first run it grants starting
 * coins and emits a one-time start event. It then launches the database migration service when the
 * migration helper reports that a migration is needed and the service is not already running.
 * Events reach the activity through a channel exposed as a flow.
 */
package com.pribevel.activities.gamePlay

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.MigrationHelper
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.sendFragmentEvent
import com.pribevel.db.PribevelDatabase
import com.pribevel.service.MigrationDbService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MainActivityViewModel(

    private val application: Application,
    private val migrationHelper: MigrationHelper,
    private val analyticsEventsManager: AnalyticsLogger,
    preferencesManager: PreferencesManager,
    pribevelDb: PribevelDatabase

) : ViewModel() {
    var isActive = false

    /**
     * The channel has no buffer and is exposed through receiveAsFlow, so each event goes to a
     * single collector and is not replayed to later ones.
     */
    private val eventChannel = Channel<MainActivityEvent>()
    val eventFlow: Flow<MainActivityEvent> = eventChannel.receiveAsFlow()

    // region Init
    private val dao = pribevelDb.questionDao()
    init {
        if (preferencesManager.shouldShowWelcome()) {
            // The welcome flag is cleared right after the 1000-coin grant, so the grant and
            // StartEvent happen only once.
            preferencesManager.addCoins(1000)
            preferencesManager.shouldShowWelcome = false
            viewModelScope.sendFragmentEvent(eventChannel, MainActivityEvent.StartEvent)
        }
        startMigrationServiceIfNeeded()
    }
    // endregion

    private fun startMigrationServiceIfNeeded() {
        if (migrationHelper.isMigrationNeeded()) {
            val starter = MigrationDbService.Starter
            // If a migration is needed but the service is already running, control falls through
            // to the "No NEED" log below.
            if (!starter.isRunning) {
                AppLogger.info("${javaClass.simpleName}-> startMigrationDbForegroundServiceIfNeeded: Migration NEEDED", true)
                analyticsEventsManager.logEvent("migration_service_launched")
                analyticsEventsManager.logMigration("service_launched")
                starter.start(application.applicationContext)
                // Returning here skips the no-migration log.
                return
            }
        }
        AppLogger.info("${javaClass.simpleName}-> startMigrationDbForegroundServiceIfNeeded: No NEED for migration", true)
    }

    sealed class MainActivityEvent {
        object StartEvent : MainActivityEvent()
    }
}
