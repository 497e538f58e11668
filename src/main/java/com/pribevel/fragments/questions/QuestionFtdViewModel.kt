/*
 * Drives one question screen: initData loads the question, its level and the level's question list
 * off the main thread. The fragment then reports taps, visibility and pauses, and the view model
 * answers through one-off Event values on eventFlow. Solving, failing, pausing and taps each
 * change the in-memory QuestionModel, then save it with updateQuestion. Time spent is measured
 * between startQuestionTimer and pauseQuestionTimer and added to the model in whole seconds.
 * Coins, analytics, hint statistics and an interstitial counter change as side effects, and the ad
 * waits until showPendingInterstitial is called.
 */
package com.pribevel.fragments.questions

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfigManager
import app.model.FruitImages
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.sendFragmentEvent
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.managers.adsManager.AdsManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class QuestionFtdViewModel(
    application: Application,
    private val adsManager: AdsManager,
    private val preferencesManager: PreferencesManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val actionManager: InterstitialCounter,
    private val pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * question and level are set only inside initData's coroutine, so every handler that reads
     * them must run after QuestionLoaded has been sent; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var question: QuestionModel
    lateinit var level: LevelModel
    private var questionList: List<QuestionModel> = emptyList()

    /**
     * A rendezvous channel read through receiveAsFlow, so each event reaches one collector and is
     * consumed once rather than replayed to a new observer.
     */
    private val events = Channel<Event>()
    val eventFlow = events.receiveAsFlow()

    private var questionStartTime = 0L
    /**
     * SOLVED makes later non-forced timer pauses skip adding time, because the solve already
     * recorded it.
     */
    private var _questionStatus = Status.UNSOLVED
    var lastQuestionInLevel = false
    /**
     * Stays set until showPendingInterstitial consumes it, while showInterstitial only reflects
     * the latest solve's decision.
     */
    private var interstitialPending = false
    var showInterstitial = false
        private set
    /**
     * Only the latest save is kept; each updateQuestion call replaces the reference without
     * cancelling the earlier job.
     */
    var questionSaveJob: Job? = null
        private set

    /**
     * Status is set before the forced pause so the time is added exactly once, and the save comes
     * after both so the stored row has status 2 and the final time.
     */
    private fun onQuestionSolved(withReward: Boolean) {
        viewModelScope.sendFragmentEvent(events, Event.PlaySound("correct2"))
        _questionStatus = Status.SOLVED
        question.setStatus(2)

        pauseQuestionTimer(true)
        updateQuestion()

        analyticsEventsManager.logQuestionSolve(question)

        if (withReward) {
            preferencesManager.addCoins(20)
            analyticsEventsManager.logEarnVirtualCurrency("question_solved", 20)
            viewModelScope.sendFragmentEvent(
                events,
                Event.RewardAmountCalculate(rewardAmount = 20)
            )
        }

        actionManager.incrementPlayCount()
        preferencesManager.incrementAdCounter()
        // The counters are raised before asking, so this solve counts toward the decision; on a
        // yes the ad counter is reset and the cycle advanced, so the next ad needs a new run of
        // solves.
        showInterstitial = actionManager.shouldShowInterstitial()
        if (showInterstitial) {
            interstitialPending = true
            preferencesManager.resetAdCounter()
            actionManager.advanceCycle()
        }
        viewModelScope.sendFragmentEvent(events, Event.OnQuestionSolved(20))
    }

    private fun pauseQuestionTimer(forceUpdateTime: Boolean) {
        AppLogger.log(
            "QuestionFtdViewModel-> pauseQuestionTimer-> forceUpdateTime: " + forceUpdateTime
        )
        // Forced calls always add time; otherwise time is added only while not solved. Example:
        // started at 10000 ms and paused at 12500 ms gives 2 seconds, because toSeconds truncates.
        if (forceUpdateTime || _questionStatus != Status.SOLVED) {
            val timeInQuestion = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - questionStartTime)
            AppLogger.log(
                "QuestionFtdViewModel-> pauseQuestionTimer-> timeInQuestion: " + timeInQuestion
                    + ", questionStatus: " + _questionStatus
            )
            question.addSolvingTime(timeInQuestion)
        }
    }

    private fun startQuestionTimer() {
        AppLogger.log(
            "QuestionFtdViewModel-> startQuestionTimer"
        )
        questionStartTime = System.currentTimeMillis()
    }

    private fun updateQuestion() {
        questionSaveJob = viewModelScope.launch(Dispatchers.IO) {
            questionDao.insertQuestion(question)
        }
    }

    /**
     * Counts solved questions before this one is solved, so exactly one remaining means this is
     * the last: 10 questions with 9 correct gives true, 8 correct gives false. A null count is
     * read as 0.
     */
    private suspend fun checkIfLastQuestionInLevel() {
        val correctCount: Int = questionDao
            .getCorrectCount(
                preferencesManager.currentDbTypeCode,
                question.topicId,
                question.levelNum
            ) ?: 0
        val totalQuestions: Int = level.totalNumberOfQuestions
        lastQuestionInLevel = totalQuestions - correctCount == 1
    }

    /**
     * Read once from remote config when the view model is built; resetQuestion restores livesLeft
     * to this value.
     */
    var maxLives = RemoteConfigManager.getLives().toInt()
        private set
    var livesLeft = maxLives
        private set
    var fruitImages = FruitImages.pickRandom()
        private set

    /**
     * These run during construction, so they exist before any method that uses them can be called.
     */
    private val levelDao: LevelDao = pribevelDb.levelDao()
    private val questionDao: QuestionDao = pribevelDb.questionDao()
    private val statisticsDao: StatisticsDao = pribevelDb.statisticsDao()

    /**
     * Both rows must exist, since !! throws inside the coroutine if a lookup returns null.
     * QuestionLoaded is sent before questionList is filled, so onNextQuestion called right then
     * can still see the empty list and return without an event.
     */
    fun initData(args: QuestionFtdFragmentArgs) {
        viewModelScope.launch(Dispatchers.IO) {
            question = questionDao
                .getQuestion(
                    preferencesManager.currentDbTypeCode,
                    args.topicId,
                    args.levelNum,
                    args.questionId
                )!!
            level = levelDao
                .getLevel(
                    preferencesManager.currentDbTypeCode,
                    args.topicId,
                    question.levelNum
                )!!
            checkIfLastQuestionInLevel()
            sendFragmentEvent(events, Event.QuestionLoaded)
            // The rating dialog is offered once, on the level matching the stored rating level;
            // the flag is set before the event so it cannot fire again.
            if (!preferencesManager.isRatingDialogAppeared
                && question.levelNum.toLong() == preferencesManager.ratingDialogLevel
            ) {
                preferencesManager.setRatingDialogAppeared()
                sendFragmentEvent(events, Event.RatingDialogShown)
            }
            questionList = questionDao
                .getQuestionsForLevel(
                    preferencesManager.currentDbTypeCode,
                    question.topicId,
                    question.levelNum
                )
        }
    }

    /**
     * position is a 0-based index, and the sent position is 1-based after the increment. Example:
     * with 5 questions, position 5 wraps to 0; if 0 and 1 are solved, the loop stops at 2 and the
     * event carries position 3 of 5.
     */
    fun onNextQuestion(position: Int) {
        AppLogger.log(QuestionFtdViewModel::class.java.simpleName + "-> onNextQuestion")
        var index = position
        // With no unsolved question left in the level there is nothing to go to.
        if (questionList.none { it.status != 2 }) {
            return
        }
        // The early return guarantees an unsolved question exists, so the loop below always ends.
        if (index >= questionList.size) {
            index = 0
        }
        // Skip questions that are already solved, wrapping around to the start
        while (questionList[index].status == 2) {
            index++
            if (index >= questionList.size) {
                index = 0
            }
        }
        val questionModel: QuestionModel = questionList[index]
        analyticsEventsManager.logQuestionOpen(
            questionModel.topicId,
            questionModel.levelNum,
            questionModel.questionId
        )
        viewModelScope.sendFragmentEvent(
            events, Event.OnNextQuestion(
                questionModel.questionId, ++index, questionList.size
            )
        )
    }

    /**
     * Shows at most one ad per pending flag; the caller chooses the moment.
     */
    fun showPendingInterstitial() {
        if (interstitialPending) {
            interstitialPending = false
            adsManager.showInterstitialAd()
        }
    }

    /**
     * A correct tap always plays the sound; the question is solved, with the 20-coin reward, only
     * once every point is found, otherwise the model's progress is just saved.
     */
    fun onCorrectClick() {
        viewModelScope.sendFragmentEvent(events, Event.PlaySound("correct"))
        viewModelScope.sendFragmentEvent(events, Event.AnswerCorrect)
        if (question.isAllFtdPointsFound()) {
            onQuestionSolved(true)
        } else {
            updateQuestion()
        }
    }

    /**
     * Not forced, so an already solved question does not get its time added again.
     */
    fun onQuestionPaused() {
        pauseQuestionTimer(false)
        updateQuestion()
    }

    fun onQuestionVisible() {
        startQuestionTimer()
    }

    fun onRatingClicked() {
        preferencesManager.addCoins(1000)
        analyticsEventsManager.logRating("rating_dialog")
    }

    /**
     * Restores status, timer and lives for a retry; the stored question status and accumulated
     * time are left unchanged.
     */
    fun resetQuestion() {
        _questionStatus = Status.UNSOLVED
        startQuestionTimer()
        livesLeft = maxLives
    }

    /**
     * Costs 300 coins and solves the question without the 20-coin reward; the statistics update
     * runs in the background and is not awaited.
     */
    fun onRevealAnswerHint() {
        viewModelScope.launch(Dispatchers.IO) {
            statisticsDao.incrementRevealAnswerHintCount(question.topicId)
        }

        preferencesManager.subtractCoins(300)
        analyticsEventsManager.logSpendVirtualCurrency(
            "reveal_answer_hint",
            300.0
        )
        onQuestionSolved(false)
    }

    /**
     * Costs 40 coins and records the hint, but neither changes the question state nor saves it.
     */
    fun onRevealDifferenceHint() {
        viewModelScope.launch(Dispatchers.IO) {
            statisticsDao.incrementRevealOneDifferenceHintCount(question.topicId)
        }

        preferencesManager.subtractCoins(40)
        analyticsEventsManager.logSpendVirtualCurrency(
            "reveal_one_difference_hint",
            40.0
        )
    }

    fun onCorrectSound() {
        viewModelScope.sendFragmentEvent(events, Event.PlaySound("correct"))
    }

    /**
     * Each wrong tap costs one life and saves the question; only reaching exactly 0 marks it
     * FAILED and records its time.
     */
    fun onWrongClick() {
        viewModelScope.launch(Dispatchers.IO) {
            statisticsDao.incrementFtdWrongClicks(question.topicId)
        }
        livesLeft--
        if (livesLeft == 0) {
            _questionStatus = Status.FAILED
            pauseQuestionTimer(true)
        }
        updateQuestion()
    }

    fun getCurrentDbTypeCode() = preferencesManager.currentDbTypeCode

    fun getQuestionStatus() = _questionStatus


    /**
     * One-off messages to the fragment; OnNextQuestion carries a 1-based position.
     */
    sealed class Event {
        object QuestionLoaded : Event()
        data class PlaySound(val sound: String) : Event()
        data class RewardAmountCalculate(val rewardAmount: Int) : Event()
        data class OnQuestionSolved(val rewardAmount: Int) : Event()
        data class OnNextQuestion(val nextQuestionId: Int, val nextQuestionPos: Int, val totalQuestionsCount: Int) : Event()
        object AnswerCorrect : Event()
        object RatingDialogShown : Event()
    }


    /**
     * Held only in the view model; the saved question uses its own numeric status, where 2 means
     * solved.
     */
    enum class Status {
        UNSOLVED,
        FAILED,
        SOLVED
    }
}
