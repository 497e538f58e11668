package com.pribevel.db

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import com.pribevel.db.dao.GameDao
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.StatisticsDao
import com.pribevel.db.dao.TopicDao

/**
 * Room generates the implementation; each abstract accessor returns the DAO for one table group.
 */
abstract class PribevelDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao
    abstract fun topicDao(): TopicDao
    abstract fun levelDao(): LevelDao
    abstract fun questionDao(): QuestionDao
    abstract fun statisticsDao(): StatisticsDao

    // Auto-migration spec without custom post-migration steps
    class Callback : AutoMigrationSpec
}
