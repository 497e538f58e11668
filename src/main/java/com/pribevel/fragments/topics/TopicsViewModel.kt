/*
 * Builds the rows for the topic list and reports topic clicks to analytics. createTopicsData reads
 * progress counts through the DAOs on a background dispatcher and sorts each topic into a locked
 * or open row. It then appends a divider and pushes the finished list as one AfterInit event into
 * a channel, which screens collect through uiState. Clicking an open topic always logs analytics.
 * On the first open only, it also preloads the topic's images and marks the topic started for the
 * current language code.
 */
package com.pribevel.fragments.topics

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.rows.LevelItem
import app.managers.AnalyticsLogger
import app.managers.ImagesManager
import app.managers.PreferencesManager
import app.model.LevelOpenRule
import app.util.AppLogger
import app.ui.extensions.formatTwoDecimals
import app.ui.extensions.sendFragmentEvent
import com.pribevel.dataClasses.TopicLockItem
import com.pribevel.dataClasses.TopicOpenItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.TopicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TopicsViewModel(
    application: Application,
    pribevelDb: PribevelDatabase,
    private var analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    private val imagesManager: ImagesManager
) : ViewModel() {

    sealed class UiState {
        data class AfterInit(val data: List<LevelItem>) : UiState()
    }

    /**
     * Channel() has rendezvous capacity, and receiveAsFlow hands each event to only one collector,
     * so an AfterInit list is consumed once rather than replayed to later collectors.
     */
    private val events = Channel<UiState>()
    val uiState: Flow<UiState> = events.receiveAsFlow()

    val topicDao: TopicDao = pribevelDb.topicDao()
    val scoreDao: LevelDao = pribevelDb.levelDao()
    val questionDao: QuestionDao = pribevelDb.questionDao()

    fun getUserLanguage(): String {
        return preferencesManager.currentDbTypeCode
    }

    fun createTopicsData() {
        AppLogger.log("${this.javaClass.simpleName}-> createTopicsData", showLog = true)

        // Every DAO query below runs inside this coroutine on the IO dispatcher, off the main
        // thread, and the list is emitted only after all topics have been processed.
        viewModelScope.launch(Dispatchers.IO) {
            val topicsData = ArrayList<LevelItem>()

            val languageCode = getUserLanguage()
            val solvedQuestions = questionDao.getQuestionCount(languageCode) ?: 0
            AppLogger.log(
                "${this::class.java.simpleName}-> createTopicsData: solvedQuestionCount: $solvedQuestions",
                showLog = true
            )

            val totalGameScore = scoreDao.getLevelCountForTopic(languageCode) ?: 0
            AppLogger.log(
                "${this::class.java.simpleName}-> createTopicsData: totalGameScore: $totalGameScore",
                showLog = true
            )

            // Game-wide progress that every topic's threshold is checked against, e.g. 30 from the
            // question count plus 12 from the level count gives 42; a null result from either
            // query counts as 0.
            val totalSolvedQuestionsInGameCount = solvedQuestions + totalGameScore

            AppLogger.log(
                "${this::class.java.simpleName}-> createTopicsData: totalSolvedQuestionsInGameCount: $totalSolvedQuestionsInGameCount",
                showLog = true
            )

            val unlockTopicPrice = getUnlockTopicPrice()

            AppLogger.log(
                "${this::class.java.simpleName}-> createTopicsData: unlockTopicPrice: $unlockTopicPrice",
                showLog = true
            )

            topicDao.getTopicsForGame(languageCode)
                .forEach { topicModel ->

                    val questionInTopicCount =
                        questionDao.getCompletedCount(languageCode, topicModel.topicId) ?: 0

                    AppLogger.log("${this::class.java.simpleName}-> createTopicsData: questionsInTopicCount: $questionInTopicCount")

                    // An unpurchased topic shows as locked if it is flagged locked or the
                    // game-wide progress is below its minSolvedToOpen; a purchased topic always
                    // takes the open branch.
                    if (topicModel.isPurchased == false && (topicModel.isLocked == true || totalSolvedQuestionsInGameCount < topicModel.minSolvedToOpen)) {

                        // The second argument is the count still needed: minSolvedToOpen 50 with
                        // progress 42 gives 8, and a topic locked only by its flag can get zero or
                        // a negative value here.
                        val topicLockItem = TopicLockItem(
                            topicModel,
                            topicModel.minSolvedToOpen - totalSolvedQuestionsInGameCount,
                            unlockTopicPrice,
                            questionInTopicCount,
                            topicModel.isLocked
                        )
                        topicsData.add(LevelItem.LockedTopicItem(topicLockItem))

                    } else {

                        val totalSolvedQuestionsInTopicCount =
                            questionDao.getHintCount(languageCode, topicModel.topicId) ?: 0

                        AppLogger.log(
                            "${this::class.java.simpleName}-> createTopicsData: totalSolvedQuestionsInTopicCount: $totalSolvedQuestionsInTopicCount",
                            showLog = true
                        )

                        val totalTopicScore =
                            scoreDao.getLevelScore(languageCode, topicModel.topicId) ?: 0

                        AppLogger.log(
                            "${this::class.java.simpleName}-> createTopicsData: totalTopicScore: $totalTopicScore",
                            showLog = true
                        )

                        // Open-row progress adds this topic's hint count and level score, e.g. 5 +
                        // 7 gives 12, passed alongside the completed count read earlier.
                        val topicOpenItem =
                            TopicOpenItem(
                                topicModel,
                                totalSolvedQuestionsInTopicCount + totalTopicScore,
                                questionInTopicCount
                            )
                        topicsData.add(LevelItem.OpenTopicItem(topicOpenItem))
                    }
                }

            // The divider is always the last row, so even an empty topic query yields a one-item
            // list.
            topicsData.add(LevelItem.DividerItem)
            sendFragmentEvent(events, UiState.AfterInit(topicsData))
        }
    }

    fun getUnlockTopicPrice(): String {
        val product = LevelOpenRule.OPEN_LOCKED_TOPIC
        // Amount and currency are joined with no separator, so a formatted 1.99 with currency USD
        // gives 1.99USD.
        return formatTwoDecimals(preferencesManager.getIapPriceAmount(product.productId)) +
                preferencesManager.getIapPriceCurrency(product.productId)
    }

    fun logTopicView(topicId: Int) {
        analyticsEventsManager.logTopicLockedClicked(topicId)
    }

    fun onTopicOpenClicked(topicModel: TopicModel) {
        // Only a not-yet-started topic logs a start event and launches image preloading followed
        // by the started-flag write; the open event below is logged on every click.
        if (!topicModel.isStarted) {
            analyticsEventsManager.logTopicStart(topicModel.topicId)
            viewModelScope.launch {
                imagesManager.preloadImagesForLevel(topicModel.topicId)
                topicDao.setStarted(preferencesManager.currentDbTypeCode, topicModel.topicId)
            }
        }
        analyticsEventsManager.logTopicOpen(topicModel.topicId)
    }
}
