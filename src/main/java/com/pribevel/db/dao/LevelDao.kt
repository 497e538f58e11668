/*
 * Suspending data-access contract for level rows, each query scoped by a dbTypeCode string and
 * most by topic id and level number.
 */
package com.pribevel.db.dao

import com.pribevel.db.models.LevelModel

interface LevelDao {
    suspend fun updateLevel(level: LevelModel)

    suspend fun insertLevels(levels: ArrayList<LevelModel>)

     /**
      * Returns null when no level matches.
      */
     suspend fun getLevel(dbTypeCode: String, topicId: Int, levelNum: Int): LevelModel?

     suspend fun getAllLevels(dbTypeCode: String): List<LevelModel>

     suspend fun getLevelsForTopic(dbTypeCode: String, topicId: Int): List<LevelModel>

     /**
      * Unlike getLevel, this method, startLevel, finishLevel and unlockLevel take the level number
      * before the topic id, so positional callers must swap them.
      */
     suspend fun purchaseLevel(dbTypeCode: String, levelNumber: Int, topicId: Int)

     suspend fun updateLevelTime(dbTypeCode: String, topicId: Int, levelNum: Int, time: Long)

     suspend fun getLevelScore(dbTypeCode: String, topicId: Int): Int?

     suspend fun updateLevelScore(dbTypeCode: String, topicId: Int, levelNum: Int, score: Int)

     suspend fun startLevel(dbTypeCode: String, levelNum: Int, topicId: Int)

     suspend fun getLevelCountForTopic(dbTypeCode: String): Int?

     /**
      * Marks one level finished.
      */
     suspend fun finishLevel(dbTypeCode: String, levelNum: Int, topicId: Int)

     suspend fun unlockLevel(dbTypeCode: String, levelNum: Int, topicId: Int)
}
