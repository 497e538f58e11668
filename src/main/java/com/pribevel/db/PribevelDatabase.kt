/*
 * Declares the Room database's five DAO accessors as abstract functions for Room to implement. It
 * adds getter-style and property aliases that all delegate to them, so each alias returns whatever
 * the abstract function returns.
 */
package com.pribevel.db

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import com.pribevel.db.dao.GameDao
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.dao.TopicDao

abstract class PribevelDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao
    abstract fun topicDao(): TopicDao
    abstract fun levelDao(): LevelDao
    abstract fun questionDao(): QuestionDao
    abstract fun statisticsDao(): StatisticsDao

    // Callers also reach the DAOs as getXDao() and as the property xDao.
    fun getGameDao(): GameDao = gameDao()
    fun getTopicDao(): TopicDao = topicDao()
    fun getLevelDao(): LevelDao = levelDao()
    fun getQuestionDao(): QuestionDao = questionDao()
    fun getStatisticsDao(): StatisticsDao = statisticsDao()
    val gameDao: GameDao @JvmName("gameDaoProperty") get() = gameDao()
    val topicDao: TopicDao @JvmName("topicDaoProperty") get() = topicDao()
    val levelDao: LevelDao @JvmName("levelDaoProperty") get() = levelDao()
    val questionDao: QuestionDao @JvmName("questionDaoProperty") get() = questionDao()
    val statisticsDao: StatisticsDao @JvmName("statisticsDaoProperty") get() = statisticsDao()

    // Auto-migration spec without custom post-migration steps
    class Callback : AutoMigrationSpec
}
