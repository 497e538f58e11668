package com.pribevel.db.dao

import com.pribevel.db.models.TopicModel

/**
 * Topics are mostly addressed by gameId and topicId together.
 */
interface TopicDao {
    suspend fun insertTopic(topic: TopicModel)

    suspend fun insertTopics(topics: ArrayList<TopicModel>)

    suspend fun unlockTopic(gameId: String, topicId: Int)

    suspend fun completeTopic(gameId: String, topicId: Int)

    suspend fun deleteTopic(gameId: String, topicId: Int)

    /**
     * Looks up by topicId and locale instead of gameId; null when no row matches.
     */
    suspend fun getTopic(topicId: Int, locale: String): TopicModel?

    suspend fun getCurrentTopic(): TopicModel?

    suspend fun getTopicsForGame(gameId: String): List<TopicModel>

    /**
     * Sets the status for every topic of the game, not a single topic.
     */
    suspend fun updateTopicStatus(gameId: String, status: Int)

    suspend fun updateTopic(topic: TopicModel)
}
