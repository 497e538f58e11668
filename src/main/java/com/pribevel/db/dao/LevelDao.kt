package com.pribevel.db.dao

import com.pribevel.db.models.LevelModel

/**
 * Levels are addressed by gameId, topicId and levelNum together.
 */
interface LevelDao {
    suspend fun insertLevel(level: LevelModel)

    suspend fun insertLevels(levels: ArrayList<LevelModel>)

     /**
      * Returns null when no level matches all three keys.
      */
     suspend fun getLevel(gameId: String, topicId: Int, levelNum: Int): LevelModel?

     suspend fun getAllLevels(gameId: String): List<LevelModel>

     suspend fun getLevelsForTopic(gameId: String, topicId: Int): List<LevelModel>

     suspend fun markLevelCompleted(gameId: String, topicId: Int, levelNum: Int)

     suspend fun updateLevelTime(gameId: String, topicId: Int, levelNum: Int, time: Long)

     suspend fun getLevelScore(gameId: String, topicId: Int): Int

     suspend fun updateLevelScore(gameId: String, topicId: Int, levelNum: Int, score: Int)

     suspend fun deleteLevel(gameId: String, topicId: Int, levelNum: Int)

     /**
      * Despite the name, it takes only gameId, not a topic.
      */
     suspend fun getLevelCountForTopic(gameId: String): Int

     /**
      * Takes no levelNum, so it targets a topic rather than a single level.
      */
     suspend fun updateLevelStars(gameId: String, topicId: Int, stars: Int)

     suspend fun resetLevel(gameId: String, topicId: Int, levelNum: Int)
}
