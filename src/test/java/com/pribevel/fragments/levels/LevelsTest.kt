/*
 * Checks the levels screen of the typed topic: which levels show a lock and how many more solves
 * each needs, that an open level opens its question grid with the right arguments, and that a
 * locked level goes through the purchase dialog. Before each test the sample content is rewritten
 * with a third level and served through the firestore.data.file property. After each test the
 * property is cleared and BillingProcessor is reset, so a paid answer set in one test does not
 * reach the next. Progress is written straight to Room, and the levels screen is left and reopened
 * so it reads it again.
 */
package com.pribevel.fragments.levels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.fragments.questions.AllQuestionsFragment
import com.pribevel.logoquizmc.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The levels of a typed topic, from the app's start with the sample content and a third level. */
@RunWith(RobolectricTestRunner::class)
class LevelsTest {

    /** The sample content with a level 3 (2 questions) in the typed topic 1, which opens by the 80 % rule. */
    @Before
    fun serveThreeLevels() {
        // Parsed into a tree so the question list can be rebuilt and then written out whole.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        val content = data.getAsJsonObject("General").getAsJsonObject("data-worldwide")
        val questions = JsonArray()
        for (question in content.getAsJsonArray("questionList")) {
            // Two copies go in just ahead of question 6, so they sit among the typed topic's
            // questions.
            if (question.asJsonObject["id"].asInt == 6) {
                for (id in listOf(15, 16)) {
                    // deepCopy leaves the original first question unchanged; the copies get ids 15
                    // and 16 and level 3.
                    questions.add(content.getAsJsonArray("questionList")[0].deepCopy().asJsonObject.apply {
                        addProperty("id", id)
                        addProperty("levelNum", 3)
                    })
                }
            }
            questions.add(question)
        }
        // The rebuilt array replaces questionList inside the parsed tree, so data.toString writes
        // out the change.
        content.add("questionList", questions)
        val file = File.createTempFile("three-levels", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        // The temp file is deleted when the JVM exits, and the property names its path for the
        // app's start to load.
        System.setProperty("firestore.data.file", file.path)
    }

    @After
    fun tearDown() {
        System.clearProperty("firestore.data.file")
        // Clears the paid answer set by lockedLevelOffersThePurchase.
        BillingProcessor.resetForTest()
    }

    /** Main -> topics -> the typed topic's levels. */
    private fun openLevels(activity: MainActivity) {
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        tap(activity, R.id.rv_topics, 0)
        // The first topic row is the typed topic; the check fails early if the tap led anywhere
        // else.
        assertTrue(AppHost.current(activity) is LevelsFragment)
    }

    private fun row(activity: MainActivity, listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        // Scrolling and idling first gives the row a chance to be bound; the !! fails the test if
        // it still is not.
        list.scrollToPosition(position)
        AppHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(activity: MainActivity, listId: Int, position: Int) {
        row(activity, listId, position).performClick()
        AppHost.idle()
    }

    private fun lockText(activity: MainActivity, position: Int): String? =
        row(activity, R.id.recycler_view, position).findViewById<TextView>(R.id.tv_level_requirements)?.text?.toString()

    private fun solve(main: MainFragment, levelNum: Int, count: Int) = runBlocking {
        val questionDao = main.pribevelDb.questionDao()
        // take gives at most count questions from the start of the level's list. Solving the same
        // questions again leaves them solved and adds only the new ones.
        questionDao.getQuestionsForLevel("worldwide", 1, levelNum).take(count).forEach {
            it.setStatus(2)
            questionDao.insertQuestion(it)
        }
    }

    @Test
    fun aLevelOpensAtEightyPercentOfTheQuestionsBeforeIt() {
        val activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        // The expected texts use LevelModel's own rule, so they follow whatever the seeded data
        // gives.
        val passingScore = runBlocking { main.pribevelDb.levelDao().getLevel("worldwide", 1, 3)!!.getPassingScore() }
        assertTrue(passingScore > 0)

        openLevels(activity)
        assertEquals(null, lockText(activity, 0))
        assertEquals(null, lockText(activity, 1))
        // Positions are zero-based, so position 2 is level 3, which still needs its full passing
        // score.
        assertEquals("Solve $passingScore more to open", lockText(activity, 2))

        // One short of the passing score: still locked, one more to go; at the score: open.
        solve(main, 1, passingScore - 1)
        // Going back to the topics and opening the topic again rebuilds the levels from the
        // database.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        tap(activity, R.id.rv_topics, 0)
        // One short of the score leaves exactly 1 to go.
        assertEquals("Solve 1 more to open", lockText(activity, 2))

        // Solving passingScore questions in level 1 reaches the score and clears the lock text.
        solve(main, 1, passingScore)
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        tap(activity, R.id.rv_topics, 0)
        assertEquals(null, lockText(activity, 2))
    }

    @Test
    fun openLevelGoesToItsQuestionsGrid() {
        val activity = AppHost.startToMain()
        openLevels(activity)
        // Position 1 is level 2.
        tap(activity, R.id.recycler_view, 1)

        val grid = AppHost.current(activity)
        assertTrue(grid is AllQuestionsFragment)
        assertEquals(1, grid.requireArguments().getInt("topicId"))
        assertEquals(2, grid.requireArguments().getInt("levelNum"))
        // topicType carries topic 1's seeded type, 1.
        assertEquals(1, grid.requireArguments().getInt("topicType"))
    }

    @Test
    fun lockedLevelOffersThePurchase() {
        val activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        openLevels(activity)

        // Unpaid (the billing stand-in): the user is told and the level stays locked.
        tap(activity, R.id.recycler_view, 2)
        // The latest dialog is the lock dialog opened by the tap.
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Level 3 is locked", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
        // Without a paid answer the purchase shows this toast and closes the dialog, and the level
        // is not bought.
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        assertTrue(AppHost.current(activity) is LevelsFragment)
        assertFalse(runBlocking { main.pribevelDb.levelDao().getLevel("worldwide", 1, 3)!!.isPurchased })

        // Paid (only by this test's call): the level is bought and opens its questions.
        BillingProcessor.answerPaidForTest("unlock_level")
        tap(activity, R.id.recycler_view, 2)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        // The paid purchase marks the level bought and goes straight to its question grid.
        assertTrue(runBlocking { main.pribevelDb.levelDao().getLevel("worldwide", 1, 3)!!.isPurchased })
        val grid = AppHost.current(activity)
        assertTrue(grid is AllQuestionsFragment)
        assertEquals(3, grid.requireArguments().getInt("levelNum"))
    }
}
