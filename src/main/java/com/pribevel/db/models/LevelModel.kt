/*
 * Tracks one level of a topic: its progress counters, its purchase and state flags, and the
 * question count that sets its pass mark. The three state flags arrive as constructor parameters
 * and are copied by the init block. After that they can only be cleared, through resetProgress.
 * The scoring helpers turn questionsUntilLevel into a threshold that callers compare earned points
 * against.
 */
package com.pribevel.db.models

class LevelModel(val levelLocale: String = "", val topicId: Int, val levelNum: Int, var tryCount: Int = 0, var score: Int = 0, var lastTimeTried: Long = 0, var isPurchased: Boolean = false, isStarted: Boolean = false, isUnlocked: Boolean = false, isFinished: Boolean = false, // Questions
                  var questionsUntilLevel: Int, var totalNumberOfQuestions: Int) {
    var isStarted: Boolean
        private set
    var isUnlocked: Boolean
        private set
    var isFinished: Boolean
        private set

    /**
     * True once at least one try has been counted; a fresh level with the default tryCount of 0
     * gives false.
     */
    fun hasTries(): Boolean {
        return tryCount > 0
    }

    fun incrementTryCount() {
        tryCount += 1
    }

    /**
     * Eighty percent of questionsUntilLevel, with integer division rounding down. For example, 12
     * questions gives 960 / 100 = 9, and 0 questions gives 0.
     */
    fun getPassingScore(): Int {
        return (questionsUntilLevel * 80 / 100)
    }

    fun getMinimumPassScore(): Int {
        return (questionsUntilLevel * 80 / 100)
    }

    /**
     * The comparison is inclusive, so with a pass mark of 9, exactly 9 points passes; with
     * questionsUntilLevel at 0, any non-negative points pass.
     */
    fun reachesPassingScore(points: Int): Boolean {
        return points >= getPassingScore()
    }

    fun reachesMinimumPassScore(points: Int): Boolean {
        return points >= getMinimumPassScore()
    }

    /**
     * Clears the score, tries, timestamp and all three state flags but keeps isPurchased and both
     * question counts, so a bought level stays bought.
     */
    fun resetProgress() {
        score = 0
        tryCount = 0
        lastTimeTried = 0
        isFinished = false
        isStarted = false
        isUnlocked = false
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LevelModel) return false
        val that = o
        if (levelLocale != that.levelLocale) return false
        if (topicId != that.topicId) return false
        if (levelNum != that.levelNum) return false
        if (tryCount != that.tryCount) return false
        if (score != that.score) return false
        if (lastTimeTried != that.lastTimeTried) return false
        if (isPurchased != that.isPurchased) return false
        if (isStarted != that.isStarted) return false
        if (isUnlocked != that.isUnlocked) return false
        if (isFinished != that.isFinished) return false
        if (questionsUntilLevel != that.questionsUntilLevel) return false
        return totalNumberOfQuestions == that.totalNumberOfQuestions
    }

    override fun hashCode(): Int {
        var result = levelLocale.hashCode()
        result = 31 * result + topicId
        result = 31 * result + levelNum
        result = 31 * result + tryCount
        result = 31 * result + score
        result = 31 * result + lastTimeTried.hashCode()
        result = 31 * result + if (isPurchased) 1 else 0
        result = 31 * result + if (isStarted) 1 else 0
        result = 31 * result + if (isUnlocked) 1 else 0
        result = 31 * result + if (isFinished) 1 else 0
        result = 31 * result + questionsUntilLevel
        result = 31 * result + totalNumberOfQuestions
        return result
    }

    override fun toString(): String {
        return "LevelModel(levelLocale=" + levelLocale + ", topicId=" + topicId + ", levelNum=" + levelNum + ", tryCount=" + tryCount + ", score=" + score + ", lastTimeTried=" + lastTimeTried + ", isPurchased=" + isPurchased + ", isStarted=" + isStarted + ", isUnlocked=" + isUnlocked + ", isFinished=" + isFinished + ", questionsUntilLevel=" + questionsUntilLevel + ", totalNumberOfQuestions=" + totalNumberOfQuestions + ")"
    }

    /**
     * Gives the private-setter flags their first values from the constructor parameters, since
     * those properties have no initializer of their own.
     */
    init {
        this.isStarted = isStarted
        this.isUnlocked = isUnlocked
        this.isFinished = isFinished
    }

    // The hand-kept DAO code reads the locale as getLevelLocal().
    fun getLevelLocal(): String = levelLocale

    companion object
}
