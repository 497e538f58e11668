/*
 * Tracks game progress after a question is answered and tells the screen what changed. Two entry
 * points, onLevelMcFinished and onNormalQuestionSolved, each launch a coroutine in viewModelScope.
 * That coroutine runs private checks against the topic, level and question DAOs, all filtered by
 * preferencesManager.currentDbTypeCode. The checks write finish and unlock flags, add coins and
 * log analytics. The coroutine then emits ViewEvents on one shared flow, ending with a ShowDialogs
 * event after any Add… events it produced. The class also holds a hint-visibility flag and
 * forwards banner-visibility requests as events.
 */
package com.pribevel.activities.gamePlay

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.managers.AnalyticsLogger
import app.managers.ImagesManager
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.emitEvent
import app.ui.extensions.emitEventDelayed
import app.ui.extensions.launchEvent
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.TopicModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MainSharedViewModel(
    application: Application,
    private val analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    pribevelDb: PribevelDatabase,
    private val imagesManager: ImagesManager,
) : ViewModel() {

    /**
     * A MutableSharedFlow with default settings has no replay, so an event emitted while nothing
     * collects `events` is dropped rather than queued.
     */
    private val _events = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = _events.asSharedFlow()


    /**
     * The DAOs are fetched once at construction and exposed publicly, so callers share the same
     * instances the checks use.
     */
    val topicDao = pribevelDb.getTopicDao()
    val levelDao = pribevelDb.getLevelDao()
    val questionDao = pribevelDb.getQuestionDao()


    // The game is finished once the total points equal all questions plus all levels.
    private suspend fun checkGameFinish(): Boolean {
        // Each null count becomes 0, so an empty database with no points, questions or levels
        // compares 0 == 0 and reports the game as finished.
        val solvedCount = questionDao.getTotalPoints(preferencesManager.currentDbTypeCode) ?: 0
        val questionCount = questionDao.getQuestionCount(preferencesManager.currentDbTypeCode) ?: 0
        val topicCount = levelDao.getLevelCountForTopic(preferencesManager.currentDbTypeCode) ?: 0
        if (solvedCount == questionCount + topicCount) {
            analyticsEventsManager.logEvent("game_finished")
            return true
        }
        return false
    }

    /**
     * Returns false when no level row exists. It returns true only on the call that first marks
     * the level finished, because the isFinished guard makes the 80-coin reward one-time.
     */
    private suspend fun checkLevelFinishAndUpdateIt(topicId: Int, levelNum: Int): Boolean {
        val level =
            levelDao.getLevel(preferencesManager.currentDbTypeCode, topicId, levelNum) ?: return false
        val unSolvedCount =
            questionDao.getAnsweredCount(preferencesManager.currentDbTypeCode, level.topicId, level.levelNum)
                ?: 0
        if (!level.isFinished && unSolvedCount == 0) {
            analyticsEventsManager.logLevelFinish(level.topicId, level.levelNum)
            analyticsEventsManager.logEarnVirtualCurrency("level_finished", 80)
            preferencesManager.addCoins(80)
            levelDao.finishLevel(preferencesManager.currentDbTypeCode, level.levelNum, level.topicId)
            return true
        }
        return false
    }

    // Unlocks every locked level whose required score lies in (levelNum, score].
    private suspend fun checkMcLevelsUnlock(topicId: Int, levelNum: Int): List<Int> {
        val unlockedLevels = mutableListOf<Int>()
        val score = levelDao.getLevelScore(preferencesManager.currentDbTypeCode, topicId) ?: 0
        val levels = levelDao.getLevelsForTopic(preferencesManager.currentDbTypeCode, topicId)
        levels.forEach { level ->
            if (levelNum + 1 <= level.getPassingScore() && level.getPassingScore() <= score) {
                if (!level.isUnlocked && !level.isPurchased) {
                    imagesManager.loadImages(topicId, level.levelNum)
                    levelDao.unlockLevel(preferencesManager.currentDbTypeCode, level.levelNum, level.topicId)
                    analyticsEventsManager.logLevelUnlock(topicId, level.levelNum)
                    analyticsEventsManager.logEarnVirtualCurrency("level_unlocked", 80)
                    preferencesManager.addCoins(80)
                    unlockedLevels.add(level.levelNum)
                }
            }
        }
        return unlockedLevels
    }

    /**
     * The hint count must equal a passing score exactly, so a score that jumps past a threshold
     * unlocks nothing. Only the first matching locked, unpurchased level is unlocked, no coins are
     * added, and -1 means none matched.
     */
    private suspend fun checkNormalLevelUnlock(topicId: Int): Int {
        val score = questionDao.getHintCount(preferencesManager.currentDbTypeCode, topicId) ?: 0
        val levels = levelDao.getLevelsForTopic(preferencesManager.currentDbTypeCode, topicId)
        levels.forEach { level ->
            if (level.getPassingScore() == score) {
                if (!level.isUnlocked && !level.isPurchased) {
                    imagesManager.loadImages(topicId, level.levelNum)
                    analyticsEventsManager.logLevelUnlock(topicId, level.levelNum)
                    levelDao.unlockLevel(preferencesManager.currentDbTypeCode, level.levelNum, level.topicId)
                    return level.levelNum
                }
            }
        }
        return -1
    }

    /**
     * A null wrong count is treated as 0, so a topic with no rows counted there is finished. The
     * isFinished guard keeps the 200-coin reward to one grant.
     */
    private suspend fun checkTopicFinishAndUpdateIt(topicId: Int): Boolean {
        val topic: TopicModel = topicDao.getTopic(topicId, preferencesManager.currentDbTypeCode) ?: return false
        val unSolvedCount = questionDao.getWrongCount(preferencesManager.currentDbTypeCode, topic.topicId) ?: 0
        if (!topic.isFinished && unSolvedCount == 0) {
            analyticsEventsManager.logTopicFinish(topic.topicId)
            analyticsEventsManager.logEarnVirtualCurrency("topic_finished", 200)
            preferencesManager.addCoins(200)
            topicDao.setFinished(preferencesManager.currentDbTypeCode, topicId)
            return true
        }
        return false
    }

    /**
     * Returns the first topic whose minSolvedToOpen equals the question count plus the level
     * count; a sum of 30, for example, matches only a topic needing exactly 30. Returns -1 if no
     * topic matches.
     */
    private suspend fun checkTopicUnlock(): Int {
        val solvedCount = questionDao.getQuestionCount(preferencesManager.currentDbTypeCode) ?: 0
        val topicCount = levelDao.getLevelCountForTopic(preferencesManager.currentDbTypeCode) ?: 0
        val finishedCount = solvedCount + topicCount
        val topics = topicDao.getTopicsForGame(preferencesManager.currentDbTypeCode)
        topics.forEach { topic ->
            if (topic.minSolvedToOpen == finishedCount) {
                imagesManager.loadImagesForLevel(topic.topicId)
                analyticsEventsManager.logTopicUnlock(topic.topicId)
                analyticsEventsManager.logEarnVirtualCurrency("topic_unlocked", 200)
                preferencesManager.addCoins(200)
                topicDao.setUnlocked(preferencesManager.currentDbTypeCode, topic.topicId)
                return topic.topicId
            }
        }
        return -1
    }

    /**
     * Topic finish is checked only when the game is not finished, while level and topic unlocks
     * are checked on every call.
     */
    fun onLevelMcFinished(topicId: Int, levelNum: Int, isLastQuestion: Boolean) {

        AppLogger.log("GamePlaySharedViewModel-> onLevelMcFinished ")
        viewModelScope.launch {

            if (checkGameFinish()) {
                emitEvent(_events, ViewEvent.GameFinished)
            } else {
                if (checkTopicFinishAndUpdateIt(topicId)) {
                    emitEvent(_events, ViewEvent.AddTopicFinishDialog(topicId))
                }
            }

            // levelNum is the lower bound of the unlock range, so levels whose passing score is at
            // or below the finished level are never picked here.
            val unlockedLevels = checkMcLevelsUnlock(topicId, levelNum)
            if (unlockedLevels.isNotEmpty()) {
                emitEvent(_events, ViewEvent.AddLevelsUnlockDialog(topicId, unlockedLevels))
            }

            val unlockedTopicId = checkTopicUnlock()
            if (unlockedTopicId != -1) {
                launchEvent(_events, ViewEvent.AddTopicUnlockDialog(unlockedTopicId))
            }

            // isLastQuestion becomes shouldShowInterstitial, and a 1000 ms delay is passed along
            // with it.
            emitEventDelayed(_events, ViewEvent.ShowDialogs(isLastQuestion), 1000L)
        }
    }

    /**
     * The else-if chain emits at most one of game, topic or level finish per call. When a topic
     * finishes, checkLevelFinishAndUpdateIt is not called, so that level's flag and coins are not
     * granted in this call.
     */
    fun onNormalQuestionSolved(topicId: Int, levelNum: Int) {

        viewModelScope.launch {

            if (checkGameFinish()) {
                emitEvent(_events, ViewEvent.GameFinished)

            } else if (checkTopicFinishAndUpdateIt(topicId)) {
                emitEvent(_events, ViewEvent.AddTopicFinishDialog(topicId))

            } else if (checkLevelFinishAndUpdateIt(topicId, levelNum)) {
                emitEvent(_events, ViewEvent.AddLevelFinishDialog(topicId, levelNum))
            }

            val unlockedLevelId = checkNormalLevelUnlock(topicId)
            if (unlockedLevelId != -1) {
                emitEvent(_events, ViewEvent.AddLevelsUnlockDialog(topicId, listOf(unlockedLevelId)))
            }

            val unlockedTopicId = checkTopicUnlock()
            if (unlockedTopicId != -1) {
                launchEvent(_events, ViewEvent.AddTopicUnlockDialog(unlockedTopicId))
            }

            // ShowDialogs uses its default, false, so this path never requests an interstitial,
            // and it passes a shorter 500 ms delay.
            emitEventDelayed(_events, ViewEvent.ShowDialogs(), 500L)
        }
    }

    /**
     * Plain ViewModel state rather than an event, so it is read directly, and only setHintVisible
     * changes it.
     */
    var isHintVisible = false
        private set

    fun setHintVisible(isVisible: Boolean) {
        isHintVisible = isVisible
    }

    fun setBannerVisibility(isVisible: Boolean) {
        // The viewModelScope form of emitEvent is used because this call is made outside a
        // coroutine.
        viewModelScope.emitEvent(_events, ViewEvent.SetBannerVisibility(isVisible))
    }

    /**
     * Events the screen collects from `events`. Add… events name what to show, and ShowDialogs
     * follows them at the end of each progress check.
     */
    sealed class ViewEvent {

        data class ShowDialogs(val shouldShowInterstitial: Boolean = false) : ViewEvent()
        object GameFinished : ViewEvent()
        data class AddTopicFinishDialog(val topicId: Int) : ViewEvent()
        data class AddTopicUnlockDialog(val topicId: Int) : ViewEvent()
        data class AddLevelFinishDialog(val topicId: Int, val levelNum: Int) : ViewEvent()
        data class AddLevelsUnlockDialog(val topicId: Int, val levels: List<Int>) : ViewEvent()
        data class SetBannerVisibility(val isVisible: Boolean) : ViewEvent()
    }
}
