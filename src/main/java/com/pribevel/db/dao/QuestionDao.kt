/*
 * Suspending data-access contract for question rows: bulk and single inserts, lookups, and
 * aggregate counts, ratios and points per dbTypeCode, topic and sometimes level.
 */
package com.pribevel.db.dao

import com.pribevel.db.models.QuestionModel

interface QuestionDao {
    suspend fun insertQuestion(question: QuestionModel)

    suspend fun insertQuestions(questions: ArrayList<QuestionModel>)

    /**
     * Null when no row matches, like getLevel.
     */
    suspend fun getQuestion(dbTypeCode: String, topicId: Int, levelNum: Int, questionId: Int): QuestionModel?

    suspend fun getAllQuestions(dbTypeCode: String): List<QuestionModel>

    /**
     * Scoped to one level, as are getCorrectCount and getAnsweredCount; the other counts cover a
     * whole topic, and getQuestionCount and getTotalPoints cover a whole dbTypeCode.
     */
    suspend fun getQuestionsForLevel(dbTypeCode: String, topicId: Int, levelNum: Int): List<QuestionModel>

    /**
     * Aggregates are nullable, so callers need a fallback when no value comes back.
     */
    suspend fun getCompletedCount(dbTypeCode: String, topicId: Int): Int?

    suspend fun getCorrectCount(dbTypeCode: String, topicId: Int, levelNum: Int): Int?

    suspend fun getWrongCount(dbTypeCode: String, topicId: Int): Int?

    suspend fun getSkippedCount(dbTypeCode: String, topicId: Int): Int?

    suspend fun getPendingCount(dbTypeCode: String, topicId: Int): Int?

    suspend fun getQuestionCount(dbTypeCode: String): Int?

    suspend fun getProgressRatio(dbTypeCode: String, topicId: Int): Float?

    suspend fun getHintCount(dbTypeCode: String, topicId: Int): Int?

    suspend fun getTotalPoints(dbTypeCode: String): Int?

    suspend fun getAccuracy(dbTypeCode: String, topicId: Int): Float?

    suspend fun getAnsweredCount(dbTypeCode: String, topicId: Int, levelNum: Int): Int?

    suspend fun isDatabaseSeeded(): Boolean

    suspend fun getMaxStreak(dbTypeCode: String, topicId: Int): Int?
}
