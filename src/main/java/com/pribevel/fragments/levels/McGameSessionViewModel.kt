/*
 * Runs one multiple-choice level session: it loads a level's questions from the database, builds
 * the answer options for each question, tracks position and answered count, and saves the result.
 * Collecting initGameData must come first, because it sets levelId and difficulty, resets the
 * counters and fills questions, which currentQuestion, questionCount and progressPercent all read.
 * The caller then moves forward with incrementIndex and incrementAnswered. At the end,
 * onLevelFinished compares answeredCount with the stored level score and awards coins only for an
 * improvement. A remote config value decides how the answer options are built.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.ViewModel
import app.core.RemoteConfigManager
import app.managers.AnalyticsLogger
import app.managers.ImagesManager
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.percentOf
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

class McGameSessionViewModel(
    private val preferencesManager: PreferencesManager,
    analyticsEventsManager: AnalyticsLogger,
    private var imagesManager: ImagesManager,
    pribevelDb: PribevelDatabase
) :ViewModel(){
    private val topicDao = pribevelDb.getTopicDao()
    val levelDao = pribevelDb.getLevelDao()
    val questionDao = pribevelDb.getQuestionDao()

    var levelId = -1
    var difficulty = -1
    var currentIndex = 0
    var score = 0
    var answeredCount = 0
    var bestScore = 0
    var questions: List<QuestionModel> = ArrayList()
    val questionCount: Int get() = questions.size
    /**
     * Float division keeps the fraction, e.g. 10 questions with 3 answered gives 100 / 10f * 3 =
     * 30.
     */
    val progressPercent: Int get() = (100 / questionCount.toFloat() * answeredCount).toInt()
    val currentQuestion : QuestionModel get() = questions[currentIndex]

    fun incrementIndex() { currentIndex++ }
    fun incrementAnswered() { answeredCount++ }
    /**
     * True at the final index, so with 10 questions it is true only when currentIndex is 9.
     */
    fun isLastQuestion() = currentIndex == questionCount - 1

    private fun cacheQuestionImages() {
        imagesManager.loadAllImages(questions, levelId, difficulty)
    }

    private suspend fun generateQuestionsList() {
        questions = questionDao.getQuestionsForLevel(preferencesManager.getCurrentDbTypeCode(), levelId, difficulty)
        val rcMCMethod = RemoteConfigManager.getMcQuestionAnswers()
        // With "by_us", each question's stored mcAnswers become the options, and the correct
        // answer is located by correctAnswerIndex before it is moved.
        if (rcMCMethod == "by_us") {
            questions.forEach { question ->
                question.hintAnswers.clear()
                question.hintAnswers.addAll(question.mcAnswers)
                question.setSelectedIndex(QuestionModel.placeAnswerRandomly(question.hintAnswers, question.correctAnswerIndex))
            }
        } else {
            // A second query supplies the pool of the level's questions for distractors; the pool
            // is reshuffled for each question, so the distractors vary.
            val allAnswers =  questionDao.getQuestionsForLevel(preferencesManager.currentDbTypeCode, levelId, difficulty).toMutableList()
            questions.forEach { question ->
                allAnswers.shuffle()
                val possibleAnswers = arrayListOf(question.getCorrectAnswer())
                // Takes up to three shuffled entries whose answer differs from the correct one as
                // distractors.
                allAnswers.filter { it.getCorrectAnswer() != question.getCorrectAnswer() }.take(3).forEach { possibleAnswers.add(it.getCorrectAnswer()) }

                question.hintAnswers.clear()
                question.hintAnswers.addAll(possibleAnswers)
                // The correct answer is at index 0 here; it is moved to a random place and its new
                // index is kept.
                question.setSelectedIndex(QuestionModel.placeAnswerRandomly(question.hintAnswers, 0))
            }
        }
    }

    sealed class UiState {
        data class Loading(val isLoading: Boolean) : UiState()
        object Idle : UiState()
        object Finished: UiState()
    }

    /**
     * Resets the session and loads data on Dispatchers.IO. It emits Loading(false) and then Idle
     * on success; if anything throws, it emits Loading(false) and then Finished instead.
     */
    fun initGameData(levelId: Int, difficulty: Int): Flow<UiState> = flow<UiState> {
        AppLogger.log("SettingsViewModel->resetGame")
        this@McGameSessionViewModel.levelId = levelId
        this@McGameSessionViewModel.difficulty = difficulty
        answeredCount = 0
        score = 0
        currentIndex = 0
        // A level with no stored score counts as 0.
        bestScore = levelDao.getLevelScore(preferencesManager.getCurrentDbTypeCode(), levelId) ?: 0
        generateQuestionsList()
        cacheQuestionImages()
        emit(UiState.Loading(false))
        emit(UiState.Idle)
    }.catch { e ->
        emit(UiState.Loading(false))
        emit(UiState.Finished)
        AppLogger.log("SettingsViewModel-> resetGame-> Error: ${e.message}")
    }.flowOn(Dispatchers.IO)

    fun onLevelFinished(){
        // Blocks the calling thread until the database read and the possible update both finish.
        runBlocking(Dispatchers.IO) {
            var previousScore = 0
            levelDao.getLevel(preferencesManager.getCurrentDbTypeCode(), levelId, difficulty)?.let {
                previousScore = it.score
            }
            // Only a better result than the stored one changes the score or awards coins; a
            // missing level counts as a previous score of 0.
            if(answeredCount > previousScore) {
                levelDao.updateLevelScore(preferencesManager.getCurrentDbTypeCode(), levelId, difficulty, answeredCount)
                // Each newly answered question is worth 4 coins, e.g. a previous score of 5 and 8
                // answered gives (8 - 5) * 4 = 12.
                score = ((answeredCount - previousScore) * 4)
                // When percentOf reports 100, a 50-coin bonus is added on top.
                if (percentOf(answeredCount,questionCount) == 100) {
                    score += 50
                }
                preferencesManager.addCoins(score)
            }
        }
    }
}
