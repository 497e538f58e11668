/*
 * Exercises the Room DAOs against a real database built by ProvideDatabase on Robolectric's
 * SQLite. The last test instead uses the database the app seeds on its own first start. Each test
 * instance opens its database lazily through the db getter and closes it after the test.
 * putProgress writes a fixed spread of questions, levels and topics across two regions, so the
 * count queries can be checked against hand-counted numbers. The level mark calls take the level
 * number before the topic id, while getLevel, updateLevelScore and updateLevelTime take the topic
 * id first; the assertions pin both orders down.
 */
package com.pribevel.db

import app.di.ProvideDatabase
import com.pribevel.AppHost
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.StatisticsModel
import com.pribevel.db.models.TopicModel
import com.pribevel.fragments.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The database rules the screens rest on, through the real PribevelDatabase_Impl on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {

    /**
     * The region most rows are written under; the other region's rows must be left out of every
     * query made for this code.
     */
    private val code = "worldwide"
    private val other = "il"
    /**
     * Set on the first read of db. JUnit makes a new instance for each test, so each test opens at
     * most one database here, and close does nothing for a test that never touched db.
     */
    private var opened: PribevelDatabase? = null
    /**
     * The last test never reads this getter and works on the app's own database instead.
     */
    private val db: PribevelDatabase
        get() = opened ?: ProvideDatabase.provide(RuntimeEnvironment.getApplication()).also { opened = it }

    @After
    fun close() {
        opened?.close()
    }

    /**
     * In these tests status 1 is an open question and 2 a solved one, while 3 marks an MC answer
     * in the timing test; solving time and locale default to 0 and the main region.
     */
    private fun question(topicId: Int, levelNum: Int, id: Int, status: Int = 1, time: Long = 0, locale: String = code) =
        QuestionModel(questionLocale = locale, questionId = id, levelNum = levelNum, topicId = topicId, status = status,
            solvingTime = time, zoomPoint = PointModel(0f, 0f))

    /**
     * Every level gets 5 questions and questionsUntilLevel 0; the queries checked here only use
     * the key columns and the score and flag columns.
     */
    private fun level(topicId: Int, levelNum: Int, locale: String = code) =
        LevelModel(locale, topicId, levelNum, questionsUntilLevel = 0, totalNumberOfQuestions = 5)

    /** Topic 1: level 1 with 4 of 5 solved, level 2 with 1 of 2; topic 2 (MC): 2 open; the other region: 1 solved. */
    private fun putProgress() = runBlocking<Unit> {
        // Topic 1 level 1 gets ids 1-5 with 1-4 solved, and level 2 gets 6 solved and 7 open;
        // topic 2 gets 8 open. The last row reuses questionId 1 in the other region, and the
        // per-region counts show it is a row of its own.
        db.questionDao().insertQuestions(arrayListOf(
            question(1, 1, 1, 2), question(1, 1, 2, 2), question(1, 1, 3, 2), question(1, 1, 4, 2), question(1, 1, 5),
            question(1, 2, 6, 2), question(1, 2, 7), question(2, 1, 8), question(1, 1, 1, 2, locale = other)))
        // A question written on its own is a new row too.
        db.questionDao().insertQuestion(question(2, 1, 9))
        // Topic 2 has two levels in the main region. The other region's level (2, 1) shows that
        // level writes and score sums stay inside one region.
        db.levelDao().insertLevels(arrayListOf(level(1, 1), level(1, 2), level(2, 1), level(2, 2), level(2, 1, other)))
        // type = 2 makes topic 2 the MC topic, whose score is the sum of its level scores.
        db.topicDao().insertTopics(arrayListOf(TopicModel(code, 1), TopicModel(code, 2, type = 2), TopicModel(other, 1)))
    }

    @Test
    fun solvedCountsPerLevelTopicAndRegion_andMcScores_feedTheUnlockRules() = runBlocking<Unit> {
        putProgress()
        // updateLevelScore takes the topic id and then the level number. These calls set topic 2's
        // levels to 3 and 4, and the other region's topic 2 level 1 to 9.
        db.levelDao().updateLevelScore(code, 2, 1, 3)
        db.levelDao().updateLevelScore(code, 2, 2, 4)
        db.levelDao().updateLevelScore(other, 2, 1, 9)
        // Worked from putProgress: level (1, 1) holds ids 1-5 with 4 solved, so 4 solved and 1
        // left. Topic 1 adds level 2's one solved and one open question, giving 5 solved, 2 left
        // and 7 in all. The region has ids 1-9 with 5 solved, and the other region's solved row is
        // not counted.
        val questions = db.questionDao()
        assertEquals(4, questions.getCorrectCount(code, 1, 1))   // solved in the level
        assertEquals(1, questions.getAnsweredCount(code, 1, 1))  // left in the level: finished at 0
        assertEquals(5, questions.getHintCount(code, 1))         // solved in the topic: the next level at 80 %
        assertEquals(2, questions.getWrongCount(code, 1))        // left in the topic: finished at 0
        assertEquals(7, questions.getCompletedCount(code, 1))    // questions in the topic
        assertEquals(5, questions.getQuestionCount(code))        // solved in the region: topics open by it
        assertEquals(9, questions.getTotalPoints(code))          // questions in the region
        // 3 + 4 from the two scores above, without the other region's 9. getLevelCountForTopic,
        // given only the region, also returns 7, the sum over every level of that region, since
        // topic 1's levels still score 0.
        assertEquals(7, db.levelDao().getLevelScore(code, 2))    // MC topic score: its levels open by it
        assertEquals(7, db.levelDao().getLevelCountForTopic(code))
    }

    @Test
    fun levelAndTopicMarksChangeOnlyTheirOwnRow() = runBlocking<Unit> {
        putProgress()
        val levels = db.levelDao()
        // startLevel, unlockLevel, finishLevel and purchaseLevel take the level number before the
        // topic id. So this call starts topic 1 level 2, the next unlocks topic 2 level 1, then
        // topic 1 level 1 is finished and topic 2 level 2 is bought.
        levels.startLevel(code, 2, 1)
        levels.unlockLevel(code, 1, 2)
        levels.finishLevel(code, 1, 1)
        levels.purchaseLevel(code, 2, 2)
        // Here the topic id comes first, so topic 2 level 1 gets 5000; the other region's row with
        // the same topic and level keeps 0.
        levels.updateLevelTime(code, 2, 1, 5000L)
        // Sorting by topicId * 10 + levelNum orders the rows 11, 12, 21, 22, so only the second
        // row, topic 1 level 2, is started.
        assertEquals(listOf(false, true, false, false), levels.getAllLevels(code).sortedBy { it.topicId * 10 + it.levelNum }.map { it.isStarted })
        assertTrue(levels.getLevel(code, 2, 1)!!.isUnlocked && !levels.getLevel(code, 1, 1)!!.isUnlocked)
        assertTrue(levels.getLevel(code, 1, 1)!!.isFinished && !levels.getLevel(code, 1, 2)!!.isFinished)
        assertTrue(levels.getLevel(code, 2, 2)!!.isPurchased && !levels.getLevel(code, 2, 1)!!.isPurchased)
        assertEquals(5000L, levels.getLevel(code, 2, 1)!!.lastTimeTried)
        assertEquals(0L, levels.getLevel(other, 2, 1)!!.lastTimeTried)

        val topics = db.topicDao()
        topics.setStarted(code, 1)
        topics.setUnlocked(code, 2)
        topics.setFinished(code, 2)
        // unlockTopic sets isPurchased, not isUnlocked, so topic 1 ends up started and purchased
        // but not unlocked; setUnlocked is what sets topic 2's isUnlocked.
        topics.unlockTopic(code, 1)
        // getTopic takes the topic id before the region.
        val one = topics.getTopic(1, code)!!
        val two = topics.getTopic(2, code)!!
        assertTrue(one.isStarted && one.isPurchased && !one.isUnlocked && !one.isFinished)
        assertTrue(two.isUnlocked && two.isFinished && !two.isStarted && !two.isPurchased)
        val otherOne = topics.getTopic(1, other)!!
        assertFalse(otherOne.isStarted || otherOne.isPurchased)
    }

    @Test
    fun eachHintCountsInItsOwnColumn_andTheFiguresFollowSolvingTimes() = runBlocking<Unit> {
        val stats = db.statisticsDao()
        // Statistics rows are created per topic id before any increment. Topic 2 is never
        // incremented, so it must still equal a new StatisticsModel(2).
        stats.updateStatistics(StatisticsModel(1))
        stats.updateStatistics(StatisticsModel(2))
        // Each counter is bumped a different number of times, from 1 to 8, so a read-back from the
        // wrong column shows up as a wrong number.
        repeat(1) { stats.incrementRevealOneDifferenceHintCount(1) }
        repeat(2) { stats.incrementRevealLetterHintCount(1) }
        repeat(3) { stats.incrementRevealAnswerHintCount(1) }
        repeat(4) { stats.incrementRemoveOneAnswerHintCount(1) }
        repeat(5) { stats.incrementRemoveUnnecessaryLetterHintCount(1) }
        repeat(6) { stats.incrementZoomOutHintCount(1) }
        repeat(7) { stats.incrementTapHintCount(1) }
        repeat(8) { stats.incrementFtdWrongClicks(1) }
        // The statistics screen reads them back under these names.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 8), listOf(stats.getLossCount(1), stats.getTotalTime(1), stats.getBestScore(1),
            stats.getPlayCount(1), stats.getWinCount(1), stats.getStreak(1), stats.getRank(1)))
        // The tap hint count, 7, has no getter in the list above and is read from the row itself.
        val rows = stats.getAllStatistics().associateBy { it.topicId }
        assertEquals(7, rows.getValue(1).tapHintCount)
        assertEquals(StatisticsModel(2), rows.getValue(2))

        // Solved in 10, 30, 31, 60, 61 and 200 s (one open question does not count); two MC answers in 4 and 8 s.
        db.questionDao().insertQuestions(arrayListOf(question(3, 1, 1, 2, 10), question(3, 1, 2, 2, 30), question(3, 1, 3, 2, 31),
            question(3, 1, 4, 2, 60), question(3, 1, 5, 2, 61), question(3, 1, 6, 2, 200), question(3, 1, 7, 1, 5),
            question(4, 1, 1, 3, 4), question(4, 1, 2, 3, 8)))
        // questionIds 1 and 2 are used in both topic 3 and topic 4 and stay separate rows, because
        // each topic's figures below count only their own rows.
        val questions = db.questionDao()
        assertEquals(2, questions.getPendingCount(code, 3))  // gold: up to 30 s
        assertEquals(2, questions.getSkippedCount(code, 3))  // silver: up to 60 s
        assertEquals(2, questions.getMaxStreak(code, 3))     // bronze: longer
        // 392 is 10 + 30 + 31 + 60 + 61 + 200, averaged over the six solved rows to about 65.3;
        // the open row's 5 s is left out.
        assertEquals(392f / 6, questions.getAccuracy(code, 3)!!, 0.01f)
        // Topic 4's two status-3 rows average (4 + 8) / 2 = 6.
        assertEquals(6f, questions.getProgressRatio(code, 4)!!, 0.01f)
    }

    @Test
    fun resetRowsWrittenBackReplaceTheOldOnes_keepingPurchasesAndOtherRegions() = runBlocking<Unit> {
        putProgress()
        // purchaseLevel takes the level and then the topic, so topic 1 level 2 is bought here. The
        // same level also gets a score of 3 below, so the reset has a score to clear and a
        // purchase to keep.
        db.levelDao().purchaseLevel(code, 2, 1)
        db.levelDao().updateLevelScore(code, 1, 2, 3)
        db.topicDao().unlockTopic(code, 1)
        db.statisticsDao().updateStatistics(StatisticsModel(1))
        db.statisticsDao().incrementZoomOutHintCount(1)

        // Each model is reset in memory and written back, and insertQuestion replaces the row with
        // the same key. Only the main region's rows are read, so the other region keeps its solved
        // question.
        for (q in db.questionDao().getAllQuestions(code)) { q.reset(false); db.questionDao().insertQuestion(q) }
        for (l in db.levelDao().getAllLevels(code)) { l.resetProgress(); db.levelDao().updateLevel(l) }
        for (t in db.topicDao().getTopicsForGame(code)) { t.resetProgress(); db.topicDao().updateTopic(t) }
        // getStreak reads the zoom-out counter bumped once above, and it must read 0 after the
        // reset row is reinserted.
        for (s in db.statisticsDao().getAllStatistics()) { s.reset(); db.statisticsDao().insertStatistics(s) }

        // Still 9 rows and none solved, so the reinserts replaced rows rather than adding them;
        // the other region still has its 1 solved question.
        assertEquals(9, db.questionDao().getAllQuestions(code).size)
        assertEquals(0, db.questionDao().getQuestionCount(code))
        assertEquals(1, db.questionDao().getQuestionCount(other))
        assertEquals(4, db.levelDao().getAllLevels(code).size)
        // The region's score sum falls from 3 to 0. The purchase on topic 1 level 2 and topic 1's
        // purchased flag from unlockTopic both survive the resets.
        assertEquals(0, db.levelDao().getLevelCountForTopic(code))
        assertTrue(db.levelDao().getLevel(code, 1, 2)!!.isPurchased)
        assertTrue(db.topicDao().getTopic(1, code)!!.isPurchased)
        assertEquals(0, db.statisticsDao().getStreak(1))
    }

    @Test
    fun firstStartSeedsTopicsLevelsQuestionsAndStatisticsFromTheSampleDocuments() {
        // Drives the app's own start to the main screen so the seeding from the sample documents
        // runs, then reads that database through the fragment rather than through db.
        val fragment = AppHost.current(AppHost.startToMain()) as MainFragment
        val seeded = fragment.pribevelDb
        assertEquals(code, fragment.preferencesManager.currentDbTypeCode)
        runBlocking {
            val topics = seeded.topicDao().getTopicsForGame(code).sortedBy { it.topicId }
            assertEquals(listOf("Starter", "Choose", "Spot"), topics.map { it.title })
            assertEquals(listOf(1, 2, 3), topics.map { it.type })
            // 5 + 6 + 3 = 14, the question count checked below.
            assertEquals(listOf(5, 6, 3), topics.map { it.totalQuestionsInTopic })

            // Each run of questions with one level number is a level; the last level of the last topic too.
            val levels = seeded.levelDao().getAllLevels(code).sortedBy { it.topicId * 10 + it.levelNum }
            // Sorted as 11, 12, 21, 22, 31, 32. Their question counts, 3 + 2, 4 + 2 and 2 + 1,
            // give each topic's total above.
            assertEquals(listOf(11, 12, 21, 22, 31, 32), levels.map { it.topicId * 10 + it.levelNum })
            assertEquals(listOf(3, 2, 4, 2, 2, 1), levels.map { it.totalNumberOfQuestions })

            val questions = seeded.questionDao()
            assertEquals(14, questions.getAllQuestions(code).size)
            // getQuestion takes region, topic, level and question id. Non-null results place
            // question 3 in topic 1 level 1, question 7 in the MC topic's first level and question
            // 14 in topic 3's second level.
            assertEquals("RED BOAT", questions.getQuestion(code, 1, 1, 3)!!.answerTxt)
            val mc = questions.getQuestion(code, 2, 1, 7)!!
            assertEquals(listOf("Fish", "Bird", "Rock", "Table"), mc.mcAnswers)
            assertEquals(1, mc.correctAnswerIndex)
            assertEquals(3, questions.getQuestion(code, 3, 2, 14)!!.ftdPoints.size)

            // Seeding writes one statistics row per topic, each equal to a fresh model.
            assertEquals(listOf(StatisticsModel(1), StatisticsModel(2), StatisticsModel(3)),
                seeded.statisticsDao().getAllStatistics().sortedBy { it.topicId })
        }
    }
}
