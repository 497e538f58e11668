/*
 * Suspending data-access contract for topic rows, with inserts, lookups and state-flag setters
 * scoped by dbTypeCode and topic id.
 */
package com.pribevel.db.dao

import com.pribevel.db.models.TopicModel

interface TopicDao {
    suspend fun insertTopic(topic: TopicModel)

    suspend fun insertTopics(topics: ArrayList<TopicModel>)

    suspend fun unlockTopic(dbTypeCode: String, topicId: Int)

    suspend fun setUnlocked(dbTypeCode: String, topicId: Int)

    suspend fun setStarted(dbTypeCode: String, topicId: Int)

    /**
     * Looked up by topic id and locale rather than dbTypeCode; null when absent.
     */
    suspend fun getTopic(topicId: Int, locale: String): TopicModel?

    suspend fun getCurrentTopic(): TopicModel?

    suspend fun getTopicsForGame(dbTypeCode: String): List<TopicModel>

    /**
     * Marks one topic finished.
     */
    suspend fun setFinished(dbTypeCode: String, topicId: Int)

    suspend fun updateTopic(topic: TopicModel)
}
