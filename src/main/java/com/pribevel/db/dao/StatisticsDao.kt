package com.pribevel.db.dao

import com.pribevel.db.models.StatisticsModel

/**
 * Statistics are keyed by topicId only, with no game id.
 */
interface StatisticsDao {
    suspend fun insertStatistics(statistics: StatisticsModel)

    suspend fun incrementPlayCount(topicId: Int)

    suspend fun getPlayCount(topicId: Int): Int

    suspend fun getWinCount(topicId: Int): Int

    suspend fun getLossCount(topicId: Int): Int

    suspend fun getStreak(topicId: Int): Int

    /**
     * recordWin and clearWins are separate calls; clearing wins is never implied by recording one.
     */
    suspend fun recordWin(topicId: Int)

    suspend fun clearWins(topicId: Int)

    suspend fun recordLoss(topicId: Int)

    suspend fun recordDraw(topicId: Int)

    suspend fun getBestScore(topicId: Int): Int

    suspend fun getTotalTime(topicId: Int): Int

    suspend fun getRank(topicId: Int): Int

    suspend fun resetStatistics(topicId: Int)

    suspend fun deleteStatistics(topicId: Int)

    suspend fun getAllStatistics(): List<StatisticsModel>

    suspend fun updateStatistics(statistics: StatisticsModel)

    /**
     * Marks a topic's row synced; nothing here resets that flag.
     */
    suspend fun markStatisticsSynced(topicId: Int)
}
