/*
 * Drives a multiple-choice question screen: initBasicData must run first, storing the question,
 * starting the solve timer, recording a level try for the first question, and emitting
 * InitComplete with one answer row per hint answer. Each hint handler deducts coins through
 * PreferencesManager, increments a per-topic counter in StatisticsDao on Dispatchers.IO, and emits
 * sound and coin-animation events. All events go through one channel, exposed as eventFlow for the
 * screen to collect. onAnswerQuestion stops the timer, stores the question through QuestionDao and
 * reports the result. The answered, levelUpdated, ratingPending and ready flags are state that the
 * screen reads back through the accessors.
 */
package com.pribevel.fragments.questions

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.levels.adapter.McAnswerAdapter
import app.model.CoinsCountAction
import app.model.HintType
import app.ui.rows.LevelItem
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.ui.extensions.sendEvent
import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.dataClasses.McAnswerItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.models.QuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Random
import java.util.concurrent.TimeUnit

class QuestionMcViewModel(
    application: Application,
    private val analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * One-shot messages for the screen; InitComplete carries the answer rows with hint-removed
     * answers already marked.
     */
    sealed class QuestionEvent {
        data class InitComplete(
            val questionModel: QuestionModel,
            val mcAnswersData: List<LevelItem>,
            val isPremium: Boolean,
            val currentDbTypeCode: String
        ) : QuestionEvent()

        data class OnAnswerRemoved(val removeAnswerIndex: Int) : QuestionEvent()
        data class OnQuestionSolved(val isAnswerCorrectly: Boolean) : QuestionEvent()
        data class ShowCoinsAnimation(val amount: Int, val eCountAnimAction: CoinsCountAction) :
            QuestionEvent()

        data class ShowCategory(val categoryText: String) : QuestionEvent()
        object ShowTutorial : QuestionEvent()

        object ResetHints : QuestionEvent()
        data class PlaySound(val sound: String) : QuestionEvent()
    }

    /**
     * Assigned only in initBasicData; hintsDialogData and every hint or answer handler read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var question: QuestionModel
    /**
     * A Channel created with no capacity argument is rendezvous, and receiveAsFlow hands each
     * event to only one collector.
     */
    private val eventChannel = Channel<QuestionEvent>()
    val eventFlow: Flow<QuestionEvent> = eventChannel.receiveAsFlow()

    private val questionDao: QuestionDao = pribevelDb.questionDao
    private val levelDao: LevelDao = pribevelDb.levelDao
    private val hintDao: StatisticsDao = pribevelDb.statisticsDao
    /**
     * Indices into question.hintAnswers removed by the remove-one hint; they persist across
     * initBasicData calls, so a later call marks those rows REMOVED_BY_HINT again.
     */
    private val removedAnswerIndices: MutableList<Int> = mutableListOf()
    /**
     * Set in initBasicData and subtracted in onAnswerQuestion to get the solving time.
     */
    private var startTimeMillis: Long = 0L
    private var answered: Boolean = false
    private var levelUpdated: Boolean = false
    private var ratingPending: Boolean = false
    private var ready: Boolean = true

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isReady(): Boolean = ready

    /**
     * Unlike updateLastLevelLastTry, runBlocking holds the calling thread until the lookup and
     * update finish; nothing is written if the level is not found.
     */
    fun updateLastLevelLastTryBlocking(topicId: Int, levelNum: Int, timeMillis: Long) {
        runBlocking {
            levelDao.getLevel(preferencesManager.currentDbTypeCode, topicId, levelNum)?.let {
                levelDao.updateLevelTime(preferencesManager.currentDbTypeCode, it.topicId, it.levelNum, timeMillis)
            }
        }
    }

    /**
     * Rebuilt on every read, so it reflects the current zoom-out flag of the question.
     */
    val hintsDialogData: HintsDialogData
        get() = HintsDialogData(HintType.TYPE_MC, question.getQuestionType(), question.isZoomOutHintUsed)

    fun initBasicData(args: QuestionMcFragmentArgs, question: QuestionModel) {
        this.question = question
        // Only the first question of a level counts as a new try, so the try count and last-tried
        // time change once per pass through the level.
        if (args.questionIndex == 0) viewModelScope.launch(Dispatchers.IO) {
            levelDao.getLevel(preferencesManager.currentDbTypeCode, args.topicId, args.levelNum)
                ?.let { level ->
                    level.incrementTryCount()
                    level.lastTimeTried = System.currentTimeMillis()
                    levelDao.updateLevel(level)
                }
        }

        startTimeMillis = System.currentTimeMillis()
        if (args.questionIndex == 0 && args.shouldShowInterstitial) {
            sendEvent(viewModelScope, eventChannel, QuestionEvent.ShowTutorial)
        }
        // Builds one row per entry in hintAnswers, keeping the same index order that
        // removedAnswerIndices refers to.
        val answerItems = mutableListOf<LevelItem>()
        question.hintAnswers.forEachIndexed { index, s ->
            val item = McAnswerItem(s)
            if (removedAnswerIndices.contains(index)) {
                item.state = McAnswerAdapter.AnswerState.REMOVED_BY_HINT
            }
            answerItems.add(LevelItem.McAnswer(item))
        }
        sendEvent(
            viewModelScope,
            eventChannel,
            QuestionEvent.InitComplete(
                question,
                answerItems,
                preferencesManager.isPremium,
                preferencesManager.currentDbTypeCode
            )
        )

        // Marking the dialog as appeared before sending ResetHints limits this to one time, for
        // the level whose number equals ratingDialogLevel.
        if (!preferencesManager.isRatingDialogAppeared && question.levelNum.toLong() == preferencesManager.ratingDialogLevel) {
            preferencesManager.setRatingDialogAppeared()
            sendEvent(viewModelScope, eventChannel, QuestionEvent.ResetHints)
        }

    }

    fun onImageZoomOutHint() {
        sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("hint"))
        question.setZoomOutHintUsed(true)
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementZoomOutHintCount(question.topicId)
        }
        analyticsEventsManager.logSpendVirtualCurrency("zoom_out_hint", 100.0)
        preferencesManager.subtractCoins(100)
        sendEvent(viewModelScope, eventChannel, QuestionEvent.ShowCoinsAnimation(100, CoinsCountAction.DECREASE))
    }

    /**
     * The 1000 coins are credited at once, but their sound and animation wait for
     * grantPendingReward.
     */
    fun onRatingRequested() {
        ratingPending = true
        preferencesManager.addCoins(1000)
        analyticsEventsManager.logRating("rating_dialog")
    }

    /**
     * Clearing the flag first means repeated calls play the reward only once per rating request.
     */
    fun grantPendingReward() {
        if (ratingPending) {
            ratingPending = false
            sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("reward"))
            sendEvent(viewModelScope, eventChannel, QuestionEvent.ShowCoinsAnimation(1000, CoinsCountAction.INCREASE))
        }
    }

    /**
     * Costs 40 coins and plays the drop sound, then the hint sound.
     */
    fun onTapViewHintClicked() {
        viewModelScope.launch(Dispatchers.IO) { hintDao.incrementTapHintCount(question.topicId) }
        sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("drop"))
        sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("hint"))
        preferencesManager.subtractCoins(40)
        sendEvent(viewModelScope, eventChannel, QuestionEvent.ShowCoinsAnimation(40, CoinsCountAction.DECREASE))
    }

    fun onDropClicked() {
        sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("drop"))
    }

    fun onRemoveOneAnswerHint() {
        sendEvent(viewModelScope, eventChannel, QuestionEvent.PlaySound("hint"))
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementRemoveOneAnswerHintCount(question.topicId)
        }
        analyticsEventsManager.logSpendVirtualCurrency("remove_one_answer_hint", 40.0)
        preferencesManager.subtractCoins(40)
        sendEvent(viewModelScope, eventChannel, QuestionEvent.ShowCoinsAnimation(40, CoinsCountAction.DECREASE))
        // If it's a 2 choice question then answer it :)
        if (question.hintAnswers.size - removedAnswerIndices.size == 2) {
            onAnswerQuestion(true)
        } else {
            val random = Random()
            // Draws again until the index is neither question.selectedIndex nor already removed;
            // for example, with 4 answers, selectedIndex 1 and [3] removed, draws of 1 or 3 are
            // retried and 0 or 2 are kept.
            var removeAnswerIndex = random.nextInt(question.hintAnswers.size)
            while (removeAnswerIndex == question.selectedIndex || removedAnswerIndices.contains(
                    removeAnswerIndex
                )
            ) {
                removeAnswerIndex = random.nextInt(question.hintAnswers.size)
            }
            // Recording the index here lets the size check above and a later initBasicData account
            // for it.
            removedAnswerIndices.add(removeAnswerIndex)
            sendEvent(viewModelScope, eventChannel, QuestionEvent.OnAnswerRemoved(removeAnswerIndex))
        }
    }

    fun isLevelUpdated(): Boolean {
        return levelUpdated
    }

    fun isQuestionAnswered(): Boolean {
        return answered
    }

    /**
     * Sets the flag at once; the level time is written later in a coroutine.
     */
    fun onLevelFinished(topicId: Int, levelNum: Int) {
        levelUpdated = true
        updateLastLevelLastTry(topicId, levelNum, System.currentTimeMillis())
    }

    private fun updateLastLevelLastTry(topicId: Int, levelNum: Int, lastTryTimeMillis: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            levelDao.getLevel(preferencesManager.currentDbTypeCode, topicId, levelNum)?.let {
                levelDao.updateLevelTime(
                    preferencesManager.currentDbTypeCode,
                    it.topicId,
                    it.levelNum,
                    lastTryTimeMillis
                )
            }
        }
    }

    /**
     * Marks the question answered with status 3, stores it, and reports isCorrect without checking
     * which answer was chosen.
     */
    fun onAnswerQuestion(isCorrect: Boolean) {
        answered = true
        question.setStatus(3)
        val stopTimeMillis = System.currentTimeMillis()
        // toSeconds truncates: with a start of 10000 ms and a stop of 25900 ms, 15900 ms becomes
        // 15 s.
        val solvingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(stopTimeMillis - startTimeMillis)
        question.setSolvingTime(solvingTimeSeconds)
        // The insert runs on IO, and OnQuestionSolved is sent without waiting for it to finish.
        viewModelScope.launch(Dispatchers.IO) {
            questionDao.insertQuestion(question)
        }
        sendEvent(viewModelScope, eventChannel, QuestionEvent.OnQuestionSolved((isCorrect)))
    }
}
