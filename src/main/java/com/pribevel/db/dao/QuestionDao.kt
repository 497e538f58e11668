package com.pribevel.db.dao

import com.pribevel.db.models.QuestionModel

/**
 * Questions are scoped by gameId, then topic and level where given.
 */
interface QuestionDao {
    suspend fun insertQuestion(question: QuestionModel)

    suspend fun insertQuestions(questions: ArrayList<QuestionModel>)

    /**
     * Non-null return type, unlike getLevel; a missing row is not signalled by null.
     */
    suspend fun getQuestion(gameId: String, topicId: Int, levelNum: Int, questionId: Int): QuestionModel

    suspend fun getAllQuestions(gameId: String): List<QuestionModel>

    suspend fun getQuestionsForLevel(gameId: String, topicId: Int, levelNum: Int): List<QuestionModel>

    suspend fun getCompletedCount(gameId: String, topicId: Int, levelNum: Int): Int

    suspend fun getCorrectCount(gameId: String, topicId: Int, levelNum: Int): Int

    suspend fun getWrongCount(gameId: String, topicId: Int): Int

    suspend fun getSkippedCount(gameId: String, topicId: Int): Int

    suspend fun getPendingCount(gameId: String, topicId: Int): Int

    suspend fun getQuestionCount(gameId: String): Int

    /**
     * Nullable result, so callers must handle null, for example when no rows match.
     */
    suspend fun getProgressRatio(gameId: String, topicId: Int): Float?

    suspend fun getHintCount(gameId: String, topicId: Int): Int

    suspend fun getTotalPoints(gameId: String): Int

    suspend fun getAccuracy(gameId: String, topicId: Int): Float

    suspend fun getAnsweredCount(gameId: String, topicId: Int): Int

    /**
     * Carries no game id, so it reports on the database as a whole.
     */
    suspend fun isDatabaseSeeded(): Boolean

    suspend fun getMaxStreak(gameId: String, topicId: Int): Int
}
