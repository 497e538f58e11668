/*
 * Builds the list of rows for a statistics screen and hands it to the UI through a channel. init
 * launches one coroutine on the IO dispatcher. That coroutine first reads game-wide counts, then
 * walks the topics for the current db type code, skips those the player cannot open, and appends a
 * topic header plus rows chosen by the topic's HintType. A footer with total game time and overall
 * progress follows, and the finished list is sent once as UiState.AfterInit on eventChannel, which
 * the fragment reads through stateFlow. No list is kept between calls, so each init call rebuilds
 * everything from the database and sends a new state.
 */
package com.pribevel.fragments.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.managers.PreferencesManager
import app.model.HintType
import app.ui.rows.LevelItem
import app.util.AppLogger
import app.util.AppUtils
import app.ui.extensions.getLocalizedTitle
import app.ui.extensions.sendFragmentEvent
import com.pribevel.dataClasses.StatisticsFormatTime
import com.pribevel.dataClasses.StatisticsHeaderItem
import com.pribevel.dataClasses.StatisticsRowItem
import com.pribevel.dataClasses.StatisticsTopicHeaderItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.TopicModel
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Holds no row state of its own; every shown value comes from the four DAOs taken from pribevelDb,
 * or from preferencesManager, and is read at the time init runs.
 */
class StatisticsViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager,
    pribevelDb: PribevelDatabase,
) : ViewModel() {

    /**
     * Only one state exists, so a collector of stateFlow gets AfterInit with the complete row list
     * and nothing before it; there is no loading or error state.
     */
    sealed class UiState {
        data class AfterInit(val statistics: List<LevelItem>) : UiState()
    }

    /**
     * Created with default capacity, which in kotlinx.coroutines is a rendezvous channel with no
     * buffer.
     */
    private val eventChannel = Channel<UiState>()
    /**
     * Exposed for the fragment to collect; receiveAsFlow gives each sent state to only one
     * collector and does not replay an earlier state to a later collector.
     */
    val stateFlow: Flow<UiState> = eventChannel.receiveAsFlow()

    /**
     * The DAOs are taken from pribevelDb once, when the view model is built, and every init call
     * reuses them; gameDao holds the LevelDao and hintDao holds the StatisticsDao.
     */
    private val topicDao: TopicDao = pribevelDb.topicDao
    private val gameDao: LevelDao = pribevelDb.levelDao
    private val questionDao: QuestionDao = pribevelDb.questionDao
    private val hintDao: StatisticsDao = pribevelDb.statisticsDao


    /**
     * The owner must call this to get any state, since the view model never calls it itself;
     * calling it twice launches two independent builds and sends two AfterInit states.
     */
    fun init() {
        // Dispatchers.IO keeps the DAO calls off the main thread, and viewModelScope cancels this
        // coroutine when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {

            // Rows are appended in the order they are built and sent as is, with no sorting: each
            // shown topic's header and rows, then the footer rows.
            val uiItems: MutableList<LevelItem> = mutableListOf()

            // The topic list and dbTypeCode both come from currentDbTypeCode but are read
            // separately, and the per-topic queries below read the property again on each call.
            val topTopics: List<TopicModel> =
                topicDao.getTopicsForGame(preferencesManager.currentDbTypeCode)
            val dbTypeCode = preferencesManager.currentDbTypeCode

            // 1. סטטיסטיקות כלליות של המשחק
            val totalQuestionsInGame: Int = questionDao.getTotalPoints(dbTypeCode) ?: 0
            // Each computed value is logged through AppLogger with the class simple name as
            // prefix; the logging has no effect on the rows built.
            AppLogger.logMessage(javaClass.simpleName + "-> totalQuestionsInGame: " + totalQuestionsInGame)

            // 2. סטטיסטיקות ציון
            val gameScore: Int = gameDao.getLevelCountForTopic(dbTypeCode) ?: 0
            AppLogger.logMessage(javaClass.simpleName + "-> gameScore: " + gameScore)

            // 3. סה"כ שאלות שנפתרו במשחק
            val totalSolvedQuestionsInGame: Int = questionDao.getQuestionCount(dbTypeCode) ?: 0
            AppLogger.logMessage(javaClass.simpleName + "-> totalSolvedQuestionsInGame: " + totalSolvedQuestionsInGame)

            // This sum of solved questions and gameScore drives both the unlock check for each
            // topic and the game progress percent in the footer; for example, 30 solved plus a
            // score of 15 gives 45.
            val totalSolvedQuestionsInGameAndScore = totalSolvedQuestionsInGame + gameScore
            AppLogger.logMessage(javaClass.simpleName + "-> totalSolvedQuestionsInGameAndScore: " + totalSolvedQuestionsInGameAndScore)



            // Topics are visited in the order getTopicsForGame returns them; an empty list leaves
            // only the footer rows.
            for (topTopic in topTopics) {
                /**
                 * Skip topics that are still locked and were not purchased
                 */
                val isLocked = topTopic.isLocked
                // Because && binds tighter than ||, a topic is skipped only when it is not
                // purchased and is either locked or below minSolvedToOpen; a purchased topic is
                // always shown. For example, with 45 combined and minSolvedToOpen 50, an
                // unpurchased, unlocked topic is skipped, while at exactly 50 it is shown because
                // the test is strictly less than.
                if (
                    (isLocked && !topTopic.isPurchased) ||
                            totalSolvedQuestionsInGameAndScore < topTopic.minSolvedToOpen && !topTopic.isPurchased
                ) {
                    // CONTINUE IN TOP_TOPICS_LOOP
                    continue
                }


                /**
                 * HEADER
                 */
                val topicName = topTopic.getLocalizedTitle(AppUtils.getSystemLanguage())
                // A topic whose localized title is empty gets no header row, but its statistic
                // rows are still added, directly after the previous topic's rows.
                if (topicName.length > 0) {
                    uiItems.add(LevelItem.StatisticsTopicHeader(StatisticsTopicHeaderItem(
                        titleString = topicName,
                    ))
                    )
                }

                // The topic type decides which rows follow the header; a type other than these
                // three adds no rows, so such a topic shows at most its header.
                when (topTopic.getTopicType()) {
                    // Multiple choice topics show score, maximum score, average solving time and a
                    // hint total with its breakdown.
                    HintType.TYPE_MC -> {
                        // Every count here and below falls back to 0 when its DAO call returns
                        // null, so a topic with no recorded data shows zeros rather than being
                        // left out.
                        val myScore = gameDao.getLevelScore(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        // Score and maximum score are StatisticsRow items, while the average time
                        // and hint total below are StatisticsHeader items; the item type is chosen
                        // per value, not by position.
                        uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                            titleString = R.string.your_score,
                            valueString = myScore.toString(),
                        ))
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: topicScore: " + myScore)

                        var maxScorePerTopic =
                            questionDao.getCompletedCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                            titleString = R.string.maximum_score,
                            valueString = maxScorePerTopic.toString(),
                        ))
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: maxScore: " + maxScorePerTopic)

                        // The DAO value is a Float; toInt truncates toward zero, so 12.8 seconds
                        // is shown as 12 and a null result as 0.
                        var avgSolvingTimePerTopic =
                            questionDao.getProgressRatio(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0f
                        // This row fills formatTime instead of valueString, pairing the seconds
                        // string with the seconds_non_format resource id in a
                        // StatisticsFormatTime.
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.average_time_for_solve_question,
                                    formatTime = StatisticsFormatTime(
                                        R.string.seconds_non_format,
                                        avgSolvingTimePerTopic.toInt().toString()
                                    ),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: avgSolvingTime: " + avgSolvingTimePerTopic)



                        // Both hint counts come from hintDao and are keyed by topicId alone,
                        // unlike the questionDao calls, which also take the db type code.
                        val removeOneAnswerHintCount = hintDao.getPlayCount(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: removeOneAnswerHintCount: " + removeOneAnswerHintCount)
                        val zoomOutHintCount = hintDao.getStreak(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: zoomOutHintCount: " + zoomOutHintCount)
                        // The total is shown as a header even when it is 0, while each hint row
                        // below is added only when its own count is above 0; for example, 3 and 0
                        // give a total of 3 with only the remove one answer row.
                        val totalHintsCount = removeOneAnswerHintCount + zoomOutHintCount
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_MC: totalHintsCount: " + totalHintsCount)

                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.total_hints,
                                    valueString = totalHintsCount.toString(),
                                ),
                            )
                        )
                        if (removeOneAnswerHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.remove_one_answer_hint,
                                valueString = removeOneAnswerHintCount.toString(),
                            ))
                            )
                        }
                        if (zoomOutHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.image_zoom_out_hint,
                                valueString = zoomOutHintCount.toString(),
                            ))
                            )
                        }
                    }

                    // FTD topics show question counts, medals, wrong touches, average time and two
                    // hint types, each queried per topic with the same null-to-0 fallback.
                    HintType.TYPE_FTD -> {
                        val totalQuestions =
                            questionDao.getCompletedCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.total_questions,
                                    valueString = totalQuestions.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: totalQuestions: " + totalQuestions)

                        // Solved and unsolved come from separate DAO calls, getHintCount and
                        // getWrongCount, and are shown as read rather than derived from
                        // totalQuestions.
                        val totalSolvedQuestions =
                            questionDao.getHintCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.solved,
                                    valueString = totalSolvedQuestions.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: totalSolvedQuestions: " + totalSolvedQuestions)

                        var totalUnsolvedQuestions =
                            questionDao.getWrongCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.unsolved,
                                    valueString = totalUnsolvedQuestions.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: totalUnsolvedQuestions: " + totalUnsolvedQuestions)

                        // FOR 'goldMedalsCount' AND 'silverMedalsCount' AND 'bronzeMedalsCount'
                        val goldMedalsCount = questionDao.getPendingCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: goldMedalsCount: " + goldMedalsCount)
                        // from 'questionDao'
                        val silverMedalsCount = questionDao.getSkippedCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: silverMedalsCount: " + silverMedalsCount)
                        // from 'questionDao'
                        val bronzeMedalsCount = questionDao.getMaxStreak(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: bronzeMedalsCount: " + bronzeMedalsCount)
                        // Unlike the hint rows, the three medal rows are always added, even for a
                        // count of 0; for example, 2 gold, 0 silver and 1 bronze give a medals
                        // header of 3 followed by rows of 2, 0 and 1.
                        val totalMedalsCount = goldMedalsCount + silverMedalsCount + bronzeMedalsCount
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.medals,
                                    valueString = totalMedalsCount.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: totalMedalsCount: " + totalMedalsCount)
                        uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                            titleString = R.string.gold_medals,
                            valueString = goldMedalsCount.toString(),
                        ))
                        )

                        uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                            titleString = R.string.silver_medals,
                            valueString = silverMedalsCount.toString(),
                        ))
                        )
                        uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                            titleString = R.string.bronze_medals,
                            valueString = bronzeMedalsCount.toString(),
                        ))
                        )

                        // Wrong touches come from hintDao.getRank for this topic and are shown as
                        // a header row even when 0.
                        val strikes = hintDao.getRank(topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.wrong_touches,
                                    valueString = strikes.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: strikes: " + strikes)



                        // Average time here comes from getAccuracy, not the getProgressRatio used
                        // for multiple choice, and is truncated with toInt in the same way.
                        var avgSolvingTimePerTopic =
                            questionDao.getAccuracy(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0f
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.average_time_for_solve_question,
                                    formatTime = StatisticsFormatTime(
                                        R.string.seconds_non_format,
                                        avgSolvingTimePerTopic.toInt().toString()
                                    ),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: avgSolvingTime: " + avgSolvingTimePerTopic)

                        val revealAnswerHintCount = hintDao.getBestScore(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: revealAnswerHintCount: " + revealAnswerHintCount)
                        val revealOneDifferenceHintCount =
                            hintDao.getLossCount(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: revealOneDifferenceCount: " + revealOneDifferenceHintCount)
                        // The same rule as the multiple choice hints applies: the total header is
                        // always added, and each of the two rows only when its count is above 0.
                        val totalHintsCount = revealAnswerHintCount + revealOneDifferenceHintCount
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_FTD: totalHintsCount: " + totalHintsCount)

                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.total_hints,
                                    valueString = totalHintsCount.toString(),
                                ),
                            )
                        )
                        if (revealAnswerHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.reveal_answer_hint,
                                valueString = revealAnswerHintCount.toString(),
                            ))
                            )
                        }
                        if (revealOneDifferenceHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.reveal_one_difference_hint,
                                valueString = revealOneDifferenceHintCount.toString(),
                            ))
                            )
                        }
                    }

                    // Normal topics repeat the FTD question rows and average time, then combine
                    // four hint counts instead of two, with no medal or wrong touch rows.
                    HintType.TYPE_NORMAL -> {

                        val completedCount = questionDao.getCompletedCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.total_questions,
                                    valueString = completedCount.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: totalQuestions: " + completedCount)

                        val totalSolvedQuestions =
                            questionDao.getHintCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.solved,
                                    valueString = totalSolvedQuestions.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: totalSolvedQuestions: " + totalSolvedQuestions)


                        val totalUnsolvedQuestions =
                            questionDao.getWrongCount(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.unsolved,
                                    valueString = totalUnsolvedQuestions.toString(),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: totalUnsolvedQuestions: " + totalUnsolvedQuestions)


                        val avgSolvingTimePerTopic =
                            questionDao.getAccuracy(preferencesManager.currentDbTypeCode, topTopic.topicId) ?: 0f
                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.average_time_for_solve_question,
                                    formatTime = StatisticsFormatTime(
                                        R.string.seconds_non_format,
                                        avgSolvingTimePerTopic.toInt().toString()
                                    ),
                                ),
                            )
                        )
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: avgSolvingTime: " + avgSolvingTimePerTopic)

                        val revealAnswerHintCount = hintDao.getBestScore(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: revealAnswerHintCount: " + revealAnswerHintCount)
                        val removeUnnecessaryLettersHintCount =
                            hintDao.getWinCount(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: removeUnnecessaryLettersHintCount: " + removeUnnecessaryLettersHintCount)
                        val zoomOutHintCount = hintDao.getStreak(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: zoomOutHintCount: " + zoomOutHintCount)
                        val revealLetterHintCount = hintDao.getTotalTime(topTopic.topicId) ?: 0
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: revealLetterHintCount: " + revealLetterHintCount)
                        // All four counts add into one total; for example, reveal answer 1, remove
                        // letters 2, zoom out 0 and reveal letter 4 give 7, with three rows under
                        // it.
                        val totalHintsCount =
                            revealAnswerHintCount + removeUnnecessaryLettersHintCount + zoomOutHintCount + revealLetterHintCount
                        AppLogger.logMessage(javaClass.simpleName + "-> ETopicType.TYPE_NORMAL: totalHintsCount: " + totalHintsCount)

                        uiItems.add(
                            LevelItem.StatisticsHeader(
                                StatisticsHeaderItem(
                                    titleStringId = R.string.total_hints,
                                    valueString = totalHintsCount.toString(),
                                ),
                            )
                        )
                        // The rows appear as reveal answer, zoom out, remove letters, reveal
                        // letter, which is not the order the counts were read above.
                        if (revealAnswerHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.reveal_answer_hint,
                                valueString = revealAnswerHintCount.toString(),
                            ))
                            )
                        }
                        if (zoomOutHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.image_zoom_out_hint,
                                valueString = zoomOutHintCount.toString(),
                            ))
                            )
                        }
                        if (removeUnnecessaryLettersHintCount > 0) {
                            uiItems.add(
                                LevelItem.StatisticsRow(StatisticsRowItem(
                                    titleString = R.string.remove_unnecessary_letters_hint,
                                    valueString = removeUnnecessaryLettersHintCount.toString(),
                                ))
                            )
                        }
                        if (revealLetterHintCount > 0) {
                            uiItems.add(LevelItem.StatisticsRow(StatisticsRowItem(
                                titleString = R.string.reveal_one_letter_hint,
                                valueString = revealLetterHintCount.toString(),
                            ))
                            )
                        }
                    }

                    else -> Unit
                }
            }


            /**
             * FOOTER
             * ============================================================
             */
            uiItems.add(LevelItem.StatisticsHeader(StatisticsHeaderItem()))
            // Game time is kept in seconds; split it into hours and minutes.
            val secondsPerHour = 3600L
            var gameTime = preferencesManager.getGameTime()
            // Remainder first, then division: 3725 seconds leaves 125 after the whole hours, which
            // gives 2 minutes, and the leftover seconds are dropped.
            val minutes = gameTime % secondsPerHour / 60
            // Whole hours by integer division, so 3725 gives 1 and anything under 3600 gives 0.
            val hours = gameTime / secondsPerHour

            // Hours are checked first, so any time under an hour, including 0 or under 60 seconds,
            // shows minutes only, such as 30 for 1800 seconds. An exact hour count such as 7200
            // shows 2 hours only, and 3725 reaches the else branch and shows 1 hour and 2 minutes.
            val gameTimeString = when {
                hours == 0L -> StatisticsFormatTime(R.string.minutes_non_format, minutes.toString())
                minutes == 0L -> StatisticsFormatTime(R.string.hours_non_format, hours.toString())
                else -> StatisticsFormatTime(
                    R.string.hours_non_format,
                    hours.toString(),
                    R.string.minutes_non_format,
                    minutes,
                )
            }
            // Game time is a formatted header row like the average time rows, using formatTime
            // rather than valueString.
            uiItems.add(LevelItem.StatisticsHeader(StatisticsHeaderItem(
                titleStringId = R.string.game_time,
                formatTime = gameTimeString,
            ))
            )
            AppLogger.logMessage(javaClass.simpleName + "-> gameTime: " + gameTimeString)


            // game progress
            val completePercent =
                if (totalQuestionsInGame == 0) 0 else totalSolvedQuestionsInGameAndScore * 100 / totalQuestionsInGame
            // completePercent uses integer division, and the 0 guard avoids dividing by zero when
            // the game has no questions; for example, 45 combined out of 120 gives 4500 / 120 =
            // 37, shown as 37%.
            uiItems.add(LevelItem.StatisticsHeader(
                StatisticsHeaderItem(
                    titleStringId = R.string.game_progress,
                    valueString = "$completePercent%",
                ),
            )
            )
            AppLogger.logMessage(javaClass.simpleName + "-> completePercent: " + completePercent)


            // The list is sent as one AfterInit state only after every row is built, so a
            // collector never sees a partial list.
            sendFragmentEvent(eventChannel, UiState.AfterInit(uiItems))
        }
    }


}
