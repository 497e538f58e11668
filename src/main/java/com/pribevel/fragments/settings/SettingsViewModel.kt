/*
 * Builds the row list for the settings screen and runs its actions: a sound toggle and a full
 * progress reset. Results reach the fragment as ViewState events over a single channel.
 * loadSettings reads preferences and AppConfig and emits AfterInit. resetGame works in a coroutine
 * and emits Loading(true), then Loading(false), then Done or Error. The stored database type code
 * decides which questions, levels and topics are read and reset. analyticsEventsManager must be
 * assigned before resetGame reaches its logging step.
 */
package com.pribevel.fragments.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.SettingsRowItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.logoquizmc.R
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.model.LocaleType
import app.model.SettingsItem
import app.ui.extensions.sendFragmentEvent
import app.ui.rows.LevelItem
import app.util.AppConfig
import app.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager,
    private val actionManager: InterstitialCounter,
    pribevelDb: PribevelDatabase
) : ViewModel() {

    /**
     * If this is still unassigned when resetGame reads it, the read throws. The catch block then
     * reports Error, although the stored data has already been reset.
     */
    lateinit var analyticsEventsManager: AnalyticsLogger

    /**
     * The channel is created with default arguments. Through receiveAsFlow, each event goes to
     * only one collector, and only once.
     */
    private val eventChannel = Channel<ViewState>()
    val eventFlow: Flow<ViewState> = eventChannel.receiveAsFlow()

    private val topicDao: TopicDao = pribevelDb.getTopicDao()
    private val levelDao: LevelDao = pribevelDb.getLevelDao()
    private val questionDao: QuestionDao = pribevelDb.getQuestionDao()
    private val statisticsDao: StatisticsDao = pribevelDb.getStatisticsDao()

    /**
     * This code scopes the question, level and topic queries in resetGame.
     */
    fun getCurrentDbName() = preferencesManager.currentDbTypeCode

    /**
     * Rows are added in a fixed order: sounds, reset, an optional database-type row, statistics
     * and about. The finished list is emitted once, as AfterInit.
     */
    fun loadSettings() {
        val settingsList: MutableList<LevelItem> = mutableListOf()
        settingsList.add(
            LevelItem.SettingsRow(
                SettingsRowItem(
                    SettingsItem.SOUNDS,
                    R.string.sounds,
                    if (preferencesManager.isSoundWork)
                        R.drawable.ic_sound_on
                    else
                        R.drawable.ic_sound_off
                )
            )
        )

        settingsList.add(
            LevelItem.SettingsRow(
                SettingsRowItem(
                    SettingsItem.RESET_GAME,
                    R.string.reset_game,
                    R.drawable.ic_reset
                )
            )
        )

        // The database-type row is added only when more than one region is allowed. With one
        // region the list has four rows, and with two regions it has five.
        if (AppConfig.allowedRegions.size > 1) {
            // The title depends only on defaultScope: LANGUAGE gets the language title, and any
            // other scope gets the country title.
            val titleResId = if (AppConfig.defaultScope == LocaleType.LANGUAGE) {
                R.string.change_language
            } else {
                R.string.change_country
            }
            settingsList.add(
                LevelItem.SettingsRow(
                    SettingsRowItem(
                        SettingsItem.CHANGE_DB_TYPE,
                        titleResId,
                        0
                    )
                )
            )
        }

        settingsList.add(
            LevelItem.SettingsRow(
                SettingsRowItem(
                    SettingsItem.STATISTICS,
                    R.string.statistics,
                    R.drawable.ic_statistics
                )
            )
        )

        settingsList.add(
            LevelItem.SettingsRow(
                SettingsRowItem(
                    SettingsItem.ABOUT,
                    R.string.about,
                    R.drawable.ic_info
                )
            )
        )

        sendFragmentEvent(viewModelScope, eventChannel, ViewState.AfterInit(settingsList))
    }


    // region action methods
    fun toggleSounds(): Boolean {
        // Flips the stored flag and returns the new value. For example, if sound is on, this
        // stores false and returns false.
        val isOn = !preferencesManager.isSoundWork
        preferencesManager.isSoundWork = isOn
        return isOn
    }

    fun resetGame() {
        AppLogger.logMessage("SettingsViewModel->resetGame")
        val startTime = System.currentTimeMillis()
        // The block runs in viewModelScope, so clearing the ViewModel cancels a reset that is
        // still in progress.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                sendFragmentEvent(this, eventChannel, ViewState.Loading(true))
                val questions = questionDao.getAllQuestions(preferencesManager.currentDbTypeCode)
                val levels = levelDao.getAllLevels(preferencesManager.currentDbTypeCode)
                val topics = topicDao.getTopicsForGame(preferencesManager.currentDbTypeCode)
                // Statistics are fetched without the database type code, so every statistics row
                // is reset, whatever the current database.
                val statistics = statisticsDao.getAllStatistics()

                // Each row is reset and written back on its own. An exception partway through
                // leaves the rows already written in their reset state.
                for (question in questions) {
                    question.reset(false)
                    questionDao.insertQuestion(question)
                }
                for (level in levels) {
                    level.resetProgress()
                    levelDao.updateLevel(level)
                }
                for (topic in topics) {
                    topic.resetProgress()
                    topicDao.updateTopic(topic)
                }
                for (stat in statistics) {
                    stat.reset()
                    statisticsDao.insertStatistics(stat)
                }
                // Play and interstitial counters and the game time are cleared only after all
                // database writes succeed.
                actionManager.resetPlayCount()
                actionManager.resetInterstitialCount()
                preferencesManager.resetGameTime()
                analyticsEventsManager.logEvent("reset_game")
                AppLogger.logMessage("${this::class.java.simpleName}-> resetGame: Success")
                sendFragmentEvent(this, eventChannel, ViewState.Loading(false))
                sendFragmentEvent(this, eventChannel, ViewState.Done)
            } catch (e: Exception) {
                // Any Exception ends up here. Loading(false) goes out before Error, so a loading
                // state opened by Loading(true) is closed on failure as well.
                AppLogger.logError(
                    e,
                    "${this::class.java.simpleName}-> resetGame: TRY/CATCH: ${e.message}"
                )
                sendFragmentEvent(this, eventChannel, ViewState.Loading(false))
                sendFragmentEvent(this, eventChannel, ViewState.Error)
            }
        }
        // Measures only the time to launch the coroutine, not the reset itself
        val totalTimeSpent = System.currentTimeMillis() - startTime
        AppLogger.logMessage(
            "${SettingsViewModel::class.java.simpleName}-> resetGame: TOTAL TIME ---------------> $totalTimeSpent",
            true
        )
    }
    // endregion

    // region inner classes
    sealed class ViewState {
        /**
         * During resetGame, true is sent first, and false is sent just before Done or Error.
         */
        data class Loading(val isLoading: Boolean) : ViewState()
        /**
         * Carries the rows assembled by loadSettings.
         */
        data class AfterInit(val settings: List<LevelItem>) : ViewState()
        /**
         * Sent only after every reset step, including the analytics event, has completed.
         */
        object Done : ViewState()
        object Error : ViewState()
    }
    // endregion
}
