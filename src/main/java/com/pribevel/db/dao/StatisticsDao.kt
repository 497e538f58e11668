/*
 * Suspending data-access contract for per-topic statistics rows: reads play, win, loss, streak,
 * score, time and rank values, and bumps hint and wrong-click counters.
 */
package com.pribevel.db.dao

import com.pribevel.db.models.StatisticsModel

interface StatisticsDao {
    suspend fun insertStatistics(statistics: StatisticsModel)

    suspend fun incrementRevealLetterHintCount(topicId: Int)

    /**
     * Keyed by topic id alone, with no dbTypeCode, unlike the level, question and topic DAOs.
     */
    suspend fun getPlayCount(topicId: Int): Int?

    suspend fun getWinCount(topicId: Int): Int?

    suspend fun getLossCount(topicId: Int): Int?

    suspend fun getStreak(topicId: Int): Int?

    /**
     * Each hint use adds one to its own counter of the topic's row.
     */
    suspend fun incrementFtdWrongClicks(topicId: Int)

    suspend fun incrementTapHintCount(topicId: Int)

    suspend fun incrementRevealOneDifferenceHintCount(topicId: Int)

    suspend fun incrementRevealAnswerHintCount(topicId: Int)

    suspend fun getBestScore(topicId: Int): Int?

    suspend fun getTotalTime(topicId: Int): Int?

    suspend fun getRank(topicId: Int): Int?

    suspend fun incrementRemoveUnnecessaryLetterHintCount(topicId: Int)

    suspend fun incrementZoomOutHintCount(topicId: Int)

    /**
     * Takes no filter parameter, so it covers rows of every topic.
     */
    suspend fun getAllStatistics(): List<StatisticsModel>

    suspend fun updateStatistics(statistics: StatisticsModel)

    suspend fun incrementRemoveOneAnswerHintCount(topicId: Int)
}
