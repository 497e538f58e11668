/*
 * Plays the multiple-choice screen in Robolectric, starting from the app's start. openLevel1 walks
 * from the start button through topics and levels to the first question. pass advances the main
 * looper in 50 ms slices so that timed feedback and dialogs can finish. The helpers read answer
 * cards through the answers list's view holders, the correct index from its McAnswerAdapter, and
 * the finish dialog from the question's child fragments. One test swaps the content file through a
 * system property, which tearDown clears so later tests get the default data.
 */
package com.pribevel.fragments.questions

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.levels.adapter.McAnswerAdapter
import app.managers.PreferencesManager
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.db.models.LevelModel
import com.pribevel.fragments.levels.LevelMcFinishDialogFragment
import com.pribevel.fragments.levels.LevelMcRetryDialogFragment
import com.pribevel.fragments.levels.LevelsMcFragment
import com.pribevel.fragments.market.MarketFragment
import com.pribevel.logoquizmc.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Multiple-choice questions, from the app's start with the sample content's MC topic ("Choose": level 1
 * has 4 questions). A phone-sized screen, so the answers list has room under the question's image.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class McQuestionTest {

    /**
     * Built on the Robolectric application context instead of a screen's own manager, so it can
     * read the balance before any screen is open.
     */
    private val prefs = PreferencesManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        // Removes the override set by the hint test so that the next test's app start does not
        // pick up the modified temporary file.
        System.clearProperty("firestore.data.file")
    }

    companion object {
        /** Lets the screen's delays (answer feedback, count-ups, dialog animations) run out. */
        fun pass(millis: Long = 3000) {
            // A wait of 3000 ms gives 60 slices. Each slice advances the looper 50 ms and sleeps 5
            // ms of real time, so work tied to the real clock also moves on. A value under 50 runs
            // no slices, only the final idle.
            repeat((millis / 50).toInt()) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(5)
            }
            AppHost.idle()
        }

        /** Start -> topics -> the MC topic -> level 1: its first question. */
        fun openLevel1(activity: MainActivity): QuestionMcFragment {
            activity.findViewById<View>(R.id.cv_start).performClick()
            AppHost.idle()
            // In the sample content, child 1 of the topics list is the MC topic and child 0 of the
            // levels list is level 1; getChildAt only sees rows that are laid out.
            activity.findViewById<RecyclerView>(R.id.rv_topics).getChildAt(1).findViewById<View>(R.id.cv_root).performClick()
            AppHost.idle()
            activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
            // A full pass, rather than a single idle, lets the question screen's opening delays
            // run out before the current fragment is cast.
            pass()
            return AppHost.current(activity) as QuestionMcFragment
        }
    }

    private fun header(activity: MainActivity) = activity.findViewById<TextView>(R.id.tv_sub_title).text.toString()

    /**
     * The row has to be bound on screen; for a row that is not laid out the holder lookup yields
     * null and the !! throws.
     */
    private fun card(question: QuestionMcFragment, index: Int): CardView =
        question.requireView().findViewById<RecyclerView>(R.id.rv_answers).findViewHolderForAdapterPosition(index)!!
            .itemView.findViewById(R.id.cv_mc_answer)

    private fun correctIndex(question: QuestionMcFragment) =
        (question.requireView().findViewById<RecyclerView>(R.id.rv_answers).adapter as McAnswerAdapter).correctAnswerIndex

    /**
     * Reads topic 2, level 1 of the "worldwide" data through the level-list screen's DAO, so the
     * cast fails unless LevelsMcFragment is the current screen.
     */
    private fun level1(activity: MainActivity): LevelModel = runBlocking {
        (AppHost.current(activity) as LevelsMcFragment).purchaseManager.levelDao.getLevel("worldwide", 2, 1)!!
    }

    private fun finishTexts(question: QuestionMcFragment): List<String> {
        val view = finishDialog(question).requireView()
        return listOf(R.id.tv_percent, R.id.tv_answered_count, R.id.tv_reward_amount).map { view.findViewById<TextView>(it).text.toString() }
    }

    private fun finishDialog(question: QuestionMcFragment) =
        question.childFragmentManager.fragments.filterIsInstance<LevelMcFinishDialogFragment>().single()

    private fun pickHint(activity: MainActivity, question: QuestionMcFragment, row: Int) {
        question.requireView().findViewById<View>(R.id.cv_hints).performClick()
        AppHost.idle()
        // last() picks the most recently added hint dialog when several are attached.
        val hints = question.childFragmentManager.fragments.filterIsInstance<ChooseHintDialogFragment>().last()
        // The row picks the hint: the tests use row 0 to remove a wrong answer and row 1 to zoom
        // out, as their assertions show.
        hints.requireView().findViewById<RecyclerView>(R.id.rv_hints).getChildAt(row).findViewById<View>(R.id.cv_hint).performClick()
        pass(1000)
    }

    @Test
    fun aLevelPlayedThroughEndsWithTheFinishDialogAndItsCoins() {
        val activity = AppHost.startToMain()
        val coins = prefs.getCoins()
        var question = openLevel1(activity)
        assertEquals("Question 1/4", header(activity))

        // Only the first tap counts: a wrong one turns red, the right answer is shown green, and a second tap
        // on the right one changes nothing.
        val right = correctIndex(question)
        // Among four cards, (right + 1) % 4 is always a different one; for right = 3 it wraps to
        // 0.
        val wrong = (right + 1) % 4
        card(question, wrong).performClick()
        card(question, right).performClick()
        AppHost.idle()
        assertEquals(Color.parseColor("#C62828"), card(question, wrong).cardBackgroundColor.defaultColor)
        assertEquals(Color.parseColor("#2E7D32"), card(question, right).cardBackgroundColor.defaultColor)
        // The wrong first tap leaves the count at 0, which is why this level ends at 3 of 4.
        assertEquals(0, question.gameSessionViewModel.answeredCount)

        // Then the next question, answered right, and so to the last.
        for (number in 2..4) {
            pass()
            question = AppHost.current(activity) as QuestionMcFragment
            assertEquals("Question $number/4", header(activity))
            card(question, correctIndex(question)).performClick()
        }
        pass()

        // 3 of 4 right: 4 coins a point, no full-score bonus; the level keeps its score.
        assertEquals(listOf("75%", "3/4", "+12"), finishTexts(question))
        // The 12 coins are already in preferences while the finish dialog shows, before any
        // double-up.
        assertEquals(coins + 12, prefs.getCoins())

        // Double-up through the rewarded ad (the stand-in watches it through).
        val view = finishDialog(question).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_double_up).visibility)
        view.findViewById<View>(R.id.btn_double_up).performClick()
        pass()
        // The double-up shows the doubled amount and adds a second 12 to the balance, 24 in all.
        assertEquals("+24", view.findViewById<TextView>(R.id.tv_reward_amount).text.toString())
        assertEquals(coins + 24, prefs.getCoins())
        view.findViewById<View>(R.id.btn_exit).performClick()
        pass()
        // The stored score of 3 survives the exit and is the baseline that the replay's
        // improvement is measured against.
        assertEquals(3, level1(activity).score)

        // Played again (the wait skipped by an ad) all right: only the improvement pays, plus 50 at 100 %.
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        pass(500)
        (AppHost.current(activity) as LevelsMcFragment).childFragmentManager.fragments.filterIsInstance<LevelMcRetryDialogFragment>()
            .single().requireView().findViewById<View>(R.id.btn_watch_ad).performClick()
        pass()
        repeat(4) {
            question = AppHost.current(activity) as QuestionMcFragment
            card(question, correctIndex(question)).performClick()
            pass()
        }
        // 54 is 4 coins for the one point gained over the stored 3, plus the 50 bonus: 4 * (4 - 3)
        // + 50.
        assertEquals(listOf("100%", "4/4", "+54"), finishTexts(question))
        assertEquals(coins + 24 + 54, prefs.getCoins())
    }

    @Test
    fun hintsRemoveAWrongAnswerOrZoomOutForTheirCoins() {
        // The first MC question as a zoomed image, so the zoom-out hint is offered too.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        // Sets imageType to 2 on the first question of topic 2 in a parsed copy of
        // stubs/firestore-data.json; the copy is written to a temporary file deleted on exit.
        data.getAsJsonObject("General").getAsJsonObject("data-worldwide").getAsJsonArray("questionList")
            .map { it.asJsonObject }.first { it["topicId"].asInt == 2 }.addProperty("imageType", 2)
        val file = File.createTempFile("mc-zoom", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        // Set before the app is started and removed again in tearDown.
        System.setProperty("firestore.data.file", file.path)
        val activity = AppHost.startToMain()
        val coins = prefs.getCoins()
        val question = openLevel1(activity)

        pickHint(activity, question, 0)
        // Exactly one card should be hidden, and it must not be the correct answer.
        val hidden = (0 until 4).filter { card(question, it).visibility == View.GONE }
        assertEquals(1, hidden.size)
        assertFalse(hidden.contains(correctIndex(question)))
        assertEquals(coins - 40, prefs.getCoins())

        pickHint(activity, question, 1)
        assertTrue(question.viewModel.question.isZoomOutHintUsed)
        // The first hint took 40 and the zoom-out takes 100 more, for a total of 140.
        assertEquals(coins - 140, prefs.getCoins())

        // Too few coins for a hint: the market instead.
        prefs.setCoins(30)
        pickHint(activity, question, 0)
        assertTrue(AppHost.current(activity) is MarketFragment)
        assertEquals(30, prefs.getCoins())
    }

    @Test
    fun quittingALevelAsksFirst() {
        val activity = AppHost.startToMain()
        openLevel1(activity)

        // Back goes through the dispatcher so that the screen's own callback receives it and can
        // ask first.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Quit level?", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_negative).performClick()
        pass(500)
        assertTrue(AppHost.current(activity) is QuestionMcFragment)

        // Captured before the confirmed quit, so the lastTimeTried written on leaving has to be at
        // or after this time.
        val before = System.currentTimeMillis()
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        pass(1000)
        assertTrue(AppHost.current(activity) is LevelsMcFragment)
        assertTrue(level1(activity).lastTimeTried >= before)
    }
}
