/*
 * Checks LevelModel's pass threshold and its progress reset without any database. The passing
 * score comes from questionsUntilLevel, not from the level's own question count: 80 % of 9 is 7.2,
 * floored to 7, so 6 solved fails and 7 passes.
 */
package com.pribevel.db.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelModelTest {

    private fun level(questionsUntilLevel: Int) =
        LevelModel("en", topicId = 1, levelNum = 2, questionsUntilLevel = questionsUntilLevel, totalNumberOfQuestions = 10)

    @Test
    fun nextLevelOpensAtEightyPercentRoundedDown() {
        val level = level(9)
        assertEquals(7, level.getPassingScore())
        assertFalse(level.reachesPassingScore(6))
        assertTrue(level.reachesPassingScore(7))
    }

    @Test
    fun resetClearsProgressButKeepsThePurchase() {
        // Every progress field is set so the reset has something to clear in each, and the
        // purchase is the one field that must survive.
        val level = LevelModel("en", 1, 3, tryCount = 2, score = 8, isPurchased = true, isStarted = true,
            isUnlocked = true, isFinished = true, questionsUntilLevel = 10, totalNumberOfQuestions = 10)
        level.resetProgress()
        assertEquals(0, level.score)
        assertFalse(level.hasTries())
        assertFalse(level.isUnlocked || level.isStarted || level.isFinished)
        assertTrue(level.isPurchased)
    }
}
