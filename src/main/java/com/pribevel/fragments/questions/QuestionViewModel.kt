/*
 * Runs one question screen of a level. initData loads the question, its level and the level's
 * question list from the database on the IO dispatcher, and the other methods act on that loaded
 * state: they track solving time, charge coins for hints, award coins, arm the bonus ad on a solve
 * and choose the next unsolved question. Results reach the fragment as QuestionEvent values sent
 * through a Channel and exposed as eventFlow. A status of 2 marks a question as solved everywhere
 * here. recordStartTime sets the clock that both time calculations subtract from.
 */
package com.pribevel.fragments.questions

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Hint
import app.model.HintType
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.sendFragmentEvent
import app.util.GameRewards
import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.concurrent.TimeUnit

class QuestionViewModel(
        application: Application,
        private val adsManager: AdsManager,
        private val analyticsEventsManager: AnalyticsLogger,
        private val preferencesManager: PreferencesManager,
        private val actionManager: InterstitialCounter,
        pribevelDb: PribevelDatabase,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Only showRatingDialog sets this to true.
     */
    var ratingDialogShown: Boolean = false
        private set

    /**
     * Recomputed on every solve from actionManager.shouldShowInterstitial().
     */
    var shouldShowBonusAd: Boolean = false
        private set
    /**
     * Stays true after a solve until onBonusAdClicked uses it.
     */
    private var bonusAdPending: Boolean = false

    sealed class QuestionEvent {
        /**
         * nextQuestionPos is 1-based and totalQuestionsCount is the size of questionList.
         */
        data class OnNextQuestion(
                val nextQuestionId: Int,
                val nextQuestionPos: Int,
                val totalQuestionsCount: Int
        ) : QuestionEvent()

        object RatingDialog : QuestionEvent()
        object CorrectAnswer : QuestionEvent()
        object ExitSession : QuestionEvent()
        data class PlaySound(val sound: String) : QuestionEvent()
        data class RewardAmountCalculate(val rewardAmount: Int) : QuestionEvent()
    }

    /**
     * Read from preferences on each access, so a change to the database type takes effect on the
     * next query.
     */
    val dbCode: String
        get() = preferencesManager.currentDbTypeCode

    /**
     * Reads question, so initData must have finished loading it first.
     */
    fun getHintsDialogData(): HintsDialogData {
        return HintsDialogData(
                HintType.TYPE_NORMAL,
                question.getQuestionType(),
                question.isZoomOutHintUsed,
                question.isRemoveUnnecessaryLettersHintUsed,
        )
    }

    private var questionList: List<QuestionModel> = listOf()
    /**
     * A Channel built with no arguments has no buffer, so each send suspends until the fragment
     * collects it. Because of receiveAsFlow, each event goes to only one collector.
     */
    private val eventChannel = Channel<QuestionEvent>()
    val eventFlow = eventChannel.receiveAsFlow()
    private val levelDao: LevelDao = pribevelDb.levelDao()
    private val questionDao: QuestionDao = pribevelDb.questionDao()
    private val hintDao: StatisticsDao = pribevelDb.statisticsDao()
    /**
     * Assigned inside the initData coroutine. onFragmentPause checks isInitialized, but the hint,
     * share and solve methods read it directly.
     */
    lateinit var question: QuestionModel
    private var levelModel: LevelModel? = null
    /**
     * Stays 0 until recordStartTime is called.
     */
    private var startTimeMillis: Long = 0
    var questionSolved: Boolean = false
    /**
     * Exposed so a caller can wait for the save that onQuestionSolved starts.
     */
    var questionSaveJob: Job? = null
        private set

    //level end data
    private var lastQuestionInLevel: Boolean = false

    /**
     * A null count from the DAO counts as 0, and a level with no questions never counts as
     * complete. For example, 10 solved of 10 gives true, while 0 of 0 gives false.
     */
    private suspend fun checkIfAllQuestionsInLevelSolved(): Boolean {
        val totalSolvedQuestionsInLevel =
                questionDao.getCorrectCount(dbCode, question.topicId, question.levelNum) ?: 0
        val levelQuestionsCount = levelModel?.totalNumberOfQuestions ?: 0

        val isAllQuestionSolvedInLevel =
                totalSolvedQuestionsInLevel == levelQuestionsCount && levelQuestionsCount > 0

        AppLogger.log("QuestionViewModel-> checkIfAllQuestionsInLevelSolved-> isAllQuestionSolvedInLevel: $isAllQuestionSolvedInLevel totalSolvedQuestionsInLevel: $totalSolvedQuestionsInLevel")
        return isAllQuestionSolvedInLevel
    }

    /**
     * True when the level is exactly one solve short of complete, for example 9 solved of 10.
     */
    private suspend fun checkIfLastQuestionInLevel(): Boolean {
        val totalSolvedQuestionsInLevel =
                questionDao.getCorrectCount(dbCode, question.topicId, question.levelNum) ?: 0
        val levelQuestionsCount = levelModel?.totalNumberOfQuestions ?: 0

        return totalSolvedQuestionsInLevel == (levelQuestionsCount - 1)
    }

    fun initData(args: QuestionFragmentArgs) {
        // This local copy is used for the log and the list query. The question and level queries
        // read preferences again.
        val dbCode = dbCode
        AppLogger.log("QuestionViewModel-> initData-> args: $args dbCode: $dbCode")

        viewModelScope.launch(Dispatchers.IO) {
            // The !! throws inside the coroutine if no question matches the arguments.
            question = questionDao.getQuestion(
                            preferencesManager.currentDbTypeCode,
                            args.topicId,
                            args.levelNum,
                            args.questionId
                    )!!
            levelModel = levelDao.getLevel(
                    preferencesManager.currentDbTypeCode,
                    args.topicId,
                    args.levelNum
            )

            // For an unsolved question, checks whether solving it would finish the level. For one
            // already solved, checks whether the level is already complete.
            if (question.status != 2) {
                lastQuestionInLevel = checkIfLastQuestionInLevel()
            } else {
                questionSolved = checkIfAllQuestionsInLevelSolved()
            }

            // Sent only after question and levelModel are loaded, so the fragment can now read
            // them.
            sendFragmentEvent(eventChannel, QuestionEvent.CorrectAnswer)

            // Loaded last, so onNextQuestion returns early until this assignment has run.
            questionList = questionDao.getQuestionsForLevel(
                            dbCode,
                            question.topicId,
                            question.levelNum
                    )
                    .toList()

        }
    }


    fun isPreferenceFlagSet(): Boolean {
        return preferencesManager.isPremium
    }

    fun onBonusAdClicked() {
        // The bonus ad is shown only after a solve set bonusAdPending; the flag is cleared so a
        // later click does not show it again.
        if (bonusAdPending) {
            bonusAdPending = false
            adsManager.showBonusAd()
        }
    }

    /**
     * Time is added only while the question is unsolved, because onQuestionSolved already added
     * the time for a solve. runBlocking holds the calling thread until the row is written, so the
     * save finishes before pause returns.
     */
    fun onFragmentPause() {
        if (::question.isInitialized) {
            if (question.status != 2) {
                val nowMillis = Calendar.getInstance().timeInMillis
                // Truncates toward zero: 1999 ms adds 1 second.
                val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(nowMillis - startTimeMillis)
                question.addSolvingTime(diffInSeconds)
            }
            //update the question in db
            runBlocking {
                questionDao.insertQuestion(question)
            }
        }
    }

    fun recordStartTime() {
        startTimeMillis = Calendar.getInstance().timeInMillis
    }

    /**
     * The counter update runs in the background, while the hint flag and the 100-coin charge apply
     * at once.
     */
    fun onImageZoomOutHint() {
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementZoomOutHintCount(question.topicId)
        }
        question.setZoomOutHintUsed(true)
        analyticsEventsManager.logSpendVirtualCurrency("zoom_out_hint", 100.0)
        preferencesManager.subtractCoins(100)
    }

    fun shareOnInstagram() {
        analyticsEventsManager.logQuestionShare("instagram", question)
    }

    fun shareOnLine() {
        analyticsEventsManager.logQuestionShare("line", question)
    }

    fun shareOnWhatsApp() {
        analyticsEventsManager.logQuestionShare("whatsapp", question)
    }

    /**
     * Example: with statuses [2, 0, 2] and startIndex 3, the index wraps to 0, skips to 1, and the
     * event reports position 2 of 3.
     */
    fun onNextQuestion(startIndex: Int) {
        AppLogger.log(QuestionViewModel::class.java.simpleName + "-> onNextQuestion")

        // Determine next index: if startIndex is past end, wrap to 0.
        // Then skip any already-solved questions.
        var nextIndex = if (startIndex >= questionList.size) 0 else startIndex
        // The list may still be loading; with no unsolved question left in the level the
        // session ends instead.
        if (questionList.isEmpty()) return
        // This check guarantees at least one unsolved entry, so the loop below ends.
        if (questionList.none { it.status != 2 }) {
            viewModelScope.sendFragmentEvent(eventChannel, QuestionEvent.ExitSession)
            return
        }
        while (questionList[nextIndex].status == 2) {
            nextIndex++
            if (nextIndex >= questionList.size) nextIndex = 0
        }

        val nextQuestionModel = questionList[nextIndex]
        analyticsEventsManager.logQuestionOpen(
                nextQuestionModel.topicId,
                nextQuestionModel.levelNum,
                nextQuestionModel.questionId
        )

        // position sent to the screen is 1-based
        val displayNum = nextIndex + 1
        viewModelScope.sendFragmentEvent(
                eventChannel,
                QuestionEvent.OnNextQuestion(
                        nextQuestionModel.questionId,
                        displayNum,
                        questionList.size
                )
        )
    }

    /**
     * The play and ad counters are incremented before shouldShowInterstitial is asked. When it
     * returns true, both counters reset, so the next bonus ad needs a full new count.
     */
    fun onQuestionSolved(isLast: Boolean) {
        viewModelScope.sendFragmentEvent(eventChannel, QuestionEvent.PlaySound("correct"))
        actionManager.incrementPlayCount()
        preferencesManager.incrementAdCounter()
        shouldShowBonusAd = actionManager.shouldShowInterstitial()
        AppLogger.log(QuestionViewModel::class.java.simpleName + "-> onQuestionSolved-> shouldShowBonusAdButton: $shouldShowBonusAd")

        if (shouldShowBonusAd) {
            bonusAdPending = true
            preferencesManager.resetAdCounter()
            actionManager.resetPlayCount()
        }

        //update question time spent
        val nowMillis = System.currentTimeMillis()
        // Time elapsed since recordStartTime, truncated to whole seconds.
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(nowMillis - startTimeMillis)
        question.addSolvingTime(diffInSeconds)

        // Status is set before the save is launched, so the stored row marks the question as
        // solved.
        question.setStatus(2)
        AppLogger.log(QuestionViewModel::class.java.simpleName + "-> onQuestionSolved-> question before update: $question")
        // Launched without waiting, so the next log line may run before the row is written.
        questionSaveJob = viewModelScope.launch(Dispatchers.IO) { questionDao.insertQuestion(question) }
        AppLogger.log(QuestionViewModel::class.java.simpleName + "-> onQuestionSolved-> question after update: $question")

        // Coins are awarded only when the caller passes isLast. The amount comes from the question
        // type and the number of tap points.
        if (isLast) {
            val rewardAmount =
                    GameRewards.calculateBonus(question.getQuestionType(), question.tapPoints.size)
            preferencesManager.addCoins(rewardAmount)
            analyticsEventsManager.logEarnVirtualCurrency("question_solved", rewardAmount)
            viewModelScope.sendFragmentEvent(
                    eventChannel,
                    QuestionEvent.RewardAmountCalculate(rewardAmount)
            )
        }
        analyticsEventsManager.logQuestionSolve(question)
        // Copies the value that initData computed for an unsolved question.
        questionSolved = lastQuestionInLevel

        // The rating dialog is asked for only on the first reach of the rating level.
        if (isFinalQuestion) {
            viewModelScope.sendFragmentEvent(eventChannel, QuestionEvent.RatingDialog)
        }
    }


    /**
     * Adds 1000 coins on every call.
     */
    fun showRatingDialog() {
        ratingDialogShown = true
        preferencesManager.addCoins(1000)
        analyticsEventsManager.logRating("rating_dialog")
    }

    // Mark that the rating dialog has appeared.
    fun markRatingDialogAppeared() {
        preferencesManager.setRatingDialogAppeared()
    }

    /**
     * Same pattern as the zoom-out hint, at a cost of 120 coins.
     */
    fun onRemoveUnnecessaryLettersHint() {
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementRemoveUnnecessaryLetterHintCount(question.topicId)
        }
        question.setRemoveUnnecessaryLettersHintUsed(true)
        analyticsEventsManager.logSpendVirtualCurrency("remove_unnecessary_letters_hint", 120.0)
        preferencesManager.subtractCoins(120)
    }

    /**
     * Charges 300 coins and sets no flag on the question.
     */
    fun onRevealAnswerHint() {
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementRevealAnswerHintCount(question.topicId)
        }
        analyticsEventsManager.logSpendVirtualCurrency("reveal_answer_hint", 300.0)
        preferencesManager.subtractCoins(300)
    }

    /**
     * Charges 40 coins and sets no flag on the question.
     */
    fun onRevealLetterHint() {
        viewModelScope.launch(Dispatchers.IO) { hintDao.incrementRevealLetterHintCount(question.topicId) }
        analyticsEventsManager.logSpendVirtualCurrency("reveal_letter_hint", 40.0)
        preferencesManager.subtractCoins(40)
    }

    /**
     * The cost comes from Hint.TAP.rewardAmount, and no analytics event is logged.
     */
    fun onTapViewHint() {
        viewModelScope.launch(Dispatchers.IO) {
            hintDao.incrementTapHintCount(question.topicId)
        }
        preferencesManager.subtractCoins(Hint.TAP.rewardAmount)
    }

    fun onBackPressed() {
    }

    /**
     * Evaluated on each access and reads question. It is true only before the rating dialog has
     * appeared and when the question's level, widened to Long, equals the configured rating level.
     */
    val isFinalQuestion: Boolean
        get() = !preferencesManager.isRatingDialogAppeared && question.levelNum.toLong() == preferencesManager.ratingDialogLevel
}
