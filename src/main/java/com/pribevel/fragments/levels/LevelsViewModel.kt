/*
 * Builds the level list for one topic and hands it to the screen through a one-way event stream.
 * init reads the topic, its levels and the hint and correct-answer counts from the database on the
 * IO dispatcher, sorts each level into an open or locked row, and emits the whole list as one
 * NotifyRecycler event. The topic is stored only by init, so the click and tracking methods that
 * read it must run after init has found the topic. Opening a level logs analytics and may mark the
 * level started in the database.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.LevelOpenRule
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.ui.rows.LevelItem
import app.util.AppLogger
import app.ui.extensions.formatTwoDecimals
import com.pribevel.dataClasses.LevelLockItem
import com.pribevel.dataClasses.LevelOpenItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.TopicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LevelsViewModel(
    pribevelDb: PribevelDatabase,
    private val preferencesManager: PreferencesManager,
    private val analyticsEventsManager: AnalyticsLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The channel has default capacity, so each send waits until a collector receives it, and
     * receiveAsFlow gives each event to only one collector.
     */
    private val fragmentEvents = Channel<FragmentEvent>()
    private val fragmentEventsFlow = fragmentEvents.receiveAsFlow()
    /**
     * Starts as true; only the caller changes it through setInitialized.
     */
    private var initialized = true
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Reading this before setTopic runs throws, so getTopic, trackLevelView and onOpenLevelClicked
     * depend on init having found the topic.
     */
    private lateinit var topic: TopicModel
    fun setTopic(topic: TopicModel) {
        this.topic = topic
    }

    fun getTopic(): TopicModel {
        return topic
    }

    fun getFragmentEventsFlow(): Flow<FragmentEvent> = fragmentEventsFlow

    private val topicDao = pribevelDb.topicDao()
    private val levelDao = pribevelDb.levelDao()
    private val questionDao = pribevelDb.questionDao()

    fun init(levelsFragmentArgs: LevelsFragmentArgs) {
        AppLogger.logMessage("LevelsViewModel-> init")
        viewModelScope.launch(Dispatchers.IO) {
            val recyclerItems = mutableListOf<LevelItem>()
            // If the topic is not in the current database type, init stops here and no event is
            // sent.
            val topicFromDb = topicDao.getTopic(
                levelsFragmentArgs.topicId,
                preferencesManager.getCurrentDbTypeCode()
            ) ?: return@launch
            setTopic(topicFromDb)

            val levels =
                levelDao.getLevelsForTopic(
                    preferencesManager.getCurrentDbTypeCode(),
                    levelsFragmentArgs.topicId
                )

            // This count is for the whole topic, so the same value is tested against every level's
            // threshold below.
            val hints = questionDao.getHintCount(
                dbTypeCode = preferencesManager.getCurrentDbTypeCode(),
                topicId = levelsFragmentArgs.topicId
            ) ?: 0

            // Runs one correct-answer query per level, in the order the DAO returns the levels.
            levels.forEach { levelModel ->
                val levelCorrectAnswers =
                    questionDao.getCorrectCount(
                        dbTypeCode = preferencesManager.getCurrentDbTypeCode(),
                        topicId = levelsFragmentArgs.topicId,
                        levelNum = levelModel.levelNum
                    ) ?: 0

                // A level is open once the topic-wide score reaches its threshold or it was bought
                val isPassed =
                    levelModel.reachesPassingScore(hints)
                if (isPassed || levelModel.isPurchased) {
                    val levelOpenItem = LevelOpenItem(
                        levelModel,
                        levelModel.levelNum,
                        levelCorrectAnswers,
                        levelModel.totalNumberOfQuestions
                    )
                    recyclerItems.add(
                        LevelItem.OpenLevelItem2(levelOpenItem)
                    )
                } else {
                    // The third value is how much is still missing. For example, a passing score
                    // of 20 with 12 hints gives 8.
                    val levelLockItem = LevelLockItem(
                        levelModel,
                        levelModel.levelNum,
                        levelModel.getPassingScore() - hints
                    )
                    recyclerItems.add(
                        LevelItem.LockedLevelItem(levelLockItem)
                    )
                }
            }
            // The header is appended after all level rows, so it is the last element of the list.
            recyclerItems.add(LevelItem.LevelListHeader)
            sendFragmentEvent(FragmentEvent.NotifyRecycler(recyclerItems))
        }
    }

    fun trackLevelView(levelNum: Int) {
        analyticsEventsManager.logLevelLockedClicked(levelNum = levelNum, topicId = getTopic().topicId)
    }

    // Formatted price of unlocking a locked level, followed by its currency
    fun getLockedLevelMessage(): String {
        val productId = LevelOpenRule.OPEN_LOCKED_LEVEL.productId
        return buildString {
            // The amount and the currency are joined with no separator between them.
            append(formatTwoDecimals(preferencesManager.getIapPriceAmount(productId)))
            append(preferencesManager.getIapPriceCurrency(productId))
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * logLevelStart fires only when the model passed in is not yet marked started. logLevelOpen
     * and reportProgress run on every call.
     */
    fun onOpenLevelClicked(levelModel: LevelModel) {
        if (!levelModel.isStarted) {
            analyticsEventsManager.logLevelStart(
                topicId = levelModel.topicId, levelNum = levelModel.levelNum
            )
            // Marking the level started runs in its own coroutine, so the open events below are
            // logged without waiting for it.
            viewModelScope.launch {
                levelDao.startLevel(
                    dbTypeCode = preferencesManager.getCurrentDbTypeCode(),
                    levelNum = levelModel.levelNum,
                    topicId = levelModel.topicId
                )
            }
        }
        analyticsEventsManager.logLevelOpen(
            levelNum = levelModel.levelNum, topicId = getTopic().topicId
        )
        reportProgress(levelModel.levelNum)
    }

    private fun reportProgress(levelNum: Int) {
        // Logs only level 1 and every multiple of 5. For example, 7 is skipped, while 10 and 15
        // are logged.
        if (levelNum == 1 || levelNum % 5 == 0) {
            analyticsEventsManager.logLevelNumOpen(
                levelNum = levelNum, topicId = getTopic().topicId
            )
        }
    }

    /**
     * Sending happens in its own coroutine because send suspends until the fragment collects, and
     * the caller can return without waiting.
     */
    private fun sendFragmentEvent(event: FragmentEvent) {
        viewModelScope.launch {
            fragmentEvents.send(event)
        }
    }

    /**
     * Events sent to the fragment; init only ever emits NotifyRecycler, carrying the full row
     * list.
     */
    sealed class FragmentEvent {
        object Idle : FragmentEvent()

        data class NotifyRecycler(val data: List<LevelItem>) : FragmentEvent()
    }
}
