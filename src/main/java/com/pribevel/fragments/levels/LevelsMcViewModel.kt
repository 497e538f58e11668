package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.LevelOpenRule
import app.ui.rows.LevelItem
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.ui.extensions.formatTwoDecimals
import app.ui.extensions.sendFragmentEvent
import com.pribevel.dataClasses.LevelMcLockItem
import com.pribevel.dataClasses.LevelMcOpenItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.TopicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class LevelsMcViewModel(
    val preferencesManager: PreferencesManager,
    private val analyticsEventsManager: AnalyticsLogger,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Assigned only inside init's IO coroutine, and only when getTopic returns a topic.
     * onLevelFinished and onLockedLevelClicked read it, so calling them before that load finishes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var topic: TopicModel
    /**
     * Set by onLevelSelected; retryLevel and reloadLastLevel reset the lastTry of this level.
     */
    var lastLevel: LevelModel? = null
        private set
    /**
     * Raised by retryLevel and lowered only by clearRetryRequest, so it stays true across reads
     * until the consumer clears it.
     */
    var retryRequested = false
        private set
    private val levelDao: LevelDao
    private val topicDao: TopicDao
    /**
     * A rendezvous channel has no buffer: each send suspends until a collector of events receives
     * it, and each event reaches only one collector.
     */
    private val eventChannel = Channel<Event>(Channel.RENDEZVOUS)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    init {
        topicDao = pribevelDb.topicDao()
        levelDao = pribevelDb.levelDao()
    }

    /**
     * lastTry is reset to 0 before retryRequested is set, so whoever reacts to the flag reads a
     * level that is already stored with no last try. With no level selected, only the flag is set.
     */
    fun retryLevel() {
        lastLevel?.let {
            updateLastLevelLastTryBlocking(it, 0)
        }
        retryRequested = true
    }

    fun onLevelFinished(scoreForLevelPreset: Int, levelToSend: Int) {
        analyticsEventsManager.logLevelFinish(topic.topicId, levelToSend)
        // The finish is logged on every call, and only then is the milestone check made.
        trackLevelProgress(levelToSend)
    }

    private fun trackLevelProgress(levelToSend: Int) {
        // Only level 1 and multiples of five pass this check. For example, 1, 5 and 10 log an
        // open, while 3 and 12 do not.
        if (levelToSend == 1 || levelToSend % 5 == 0) {
            analyticsEventsManager.logLevelNumOpen(levelToSend, topic.topicId)
        }
    }

    fun reloadLastLevel() {
        // This is the same lastTry reset as retryLevel but leaves retryRequested untouched.
        lastLevel?.let {
            updateLastLevelLastTryBlocking(it, 0)
        }
    }

    fun onLevelSelected(timeRemaining: Long, levelModelClicked: LevelModel) {
        lastLevel = levelModelClicked
        // The dialog event carries the clicked level's levelNum together with the given time.
        viewModelScope.sendFragmentEvent(eventChannel, Event.ShowRetryDialog(timeRemaining, levelModelClicked.levelNum))
    }

    // Blocks the caller until the level has been saved.
    fun updateLastLevelLastTryBlocking(levelModel: LevelModel, lastTry: Long) {
        // runBlocking holds the calling thread, even the main thread, until updateLevel returns,
        // so a screen read right after this call sees the new lastTry.
        runBlocking {
            levelModel.lastTimeTried = lastTry
            levelDao.updateLevel(levelModel)
        }
    }

    fun getOpenLockedLevelMessage(): String {
        val minLevelNum = LevelOpenRule.OPEN_LOCKED_LEVEL
        val price = preferencesManager.getIapPriceAmount(minLevelNum.productId)
        val levelName = formatTwoDecimals(price)
        val currency = preferencesManager.getIapPriceCurrency(minLevelNum.productId)
        // The formatted price and the currency are joined with no separator between them.
        return levelName + currency
    }

    fun init(levelsFragmentArgs: LevelsMcFragmentArgs) {
        val topicId = levelsFragmentArgs.topicId
        val levelListItemList: MutableList<LevelItem> = ArrayList()
        // All database reads run on the IO dispatcher. If no topic matches, no AfterInit event is
        // sent and topic stays unset.
        viewModelScope.launch(Dispatchers.IO) {
            val topic = topicDao.getTopic(topicId, preferencesManager.getCurrentDbTypeCode())
            if (topic != null) {
                this@LevelsMcViewModel.topic = topic
                val levels = levelDao.getLevelsForTopic(preferencesManager.getCurrentDbTypeCode(), topicId)
                // A missing score counts as 0. Then only levels 1 and 2, purchased levels, and
                // levels whose reachesPassingScore(0) is true are open.
                val score = levelDao.getLevelScore(preferencesManager.getCurrentDbTypeCode(), topicId) ?: 0
                for (levelModel in levels) {
                    val levelNum = levelModel.levelNum
                    // Despite its name, this holds lastTimeTried and becomes the last argument of
                    // the open item.
                    val levelTitleRu = levelModel.lastTimeTried
                    val isBuying = levelModel.isPurchased
                    val isLevelOpen = levelModel.reachesPassingScore(score)
                    // The first two levels are always open.
                    if (levelNum == 1 || levelNum == 2 || isLevelOpen || isBuying) {
                        val openLevelItem = LevelMcOpenItem(levelModel, levelModel.levelNum, levelModel.totalNumberOfQuestions, levelModel.score, levelModel.hasTries(), levelTitleRu)
                        levelListItemList.add(LevelItem.OpenLevelItem(openLevelItem))
                    } else {
                        // This is the points still missing. For example, a passing score of 50
                        // with a score of 30 gives 20.
                        val scoreToOpen = levelModel.getPassingScore() - score
                        val lockedLevelItem = LevelMcLockItem(levelModel, levelModel.levelNum, scoreToOpen)
                        levelListItemList.add(LevelItem.LockedLevelItem2(lockedLevelItem))
                    }
                }
                // The header is added after every level row, so it is the list's final element.
                levelListItemList.add(LevelItem.LevelListHeader)
                sendFragmentEvent(eventChannel, Event.AfterInit(levelListItemList))
            }
        }
    }

    fun hasProAccess(): Boolean {
        // This is decided only by the preferences' premium flag.
        return preferencesManager.isPremium()
    }

    fun clearRetryRequest() {
        retryRequested = false
    }

    fun onOpenLevelClicked(levelModel: LevelModel) {
        // Marking the level started and the start log happen only while isStarted is false.
        if (!levelModel.isStarted) {
            // The start is logged at once, before the IO write below runs. The passed model's
            // isStarted is not changed here.
            analyticsEventsManager.logLevelStart(levelModel.topicId, levelModel.levelNum)
            viewModelScope.launch(Dispatchers.IO) {
                // The row is identified by db type code, level number and topic id, not by the
                // model object.
                levelDao.startLevel(preferencesManager.currentDbTypeCode, levelModel.levelNum, levelModel.topicId)
            }
        }
    }

    fun onLockedLevelClicked(levelModel: LevelModel) {
        // The locked-click log runs on every call.
        analyticsEventsManager.logLevelLockedClicked(levelModel.levelNum, topic.topicId)
    }

    /**
     * These are one-shot messages to the fragment. AfterInit carries the built rows, and
     * ShowRetryDialog carries the time and level number for the dialog.
     */
    sealed class Event {
        data class AfterInit(val data: List<LevelItem>) : Event()
        data class ShowRetryDialog(val timeRemaining: Long, val levelNum: Int) : Event()
    }
}
