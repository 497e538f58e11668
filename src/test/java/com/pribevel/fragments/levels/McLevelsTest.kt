/*
 * Checks the MC topic's levels screen. Levels open by the topic's total score, and a locked level
 * offers the unlock purchase. An open level that is started, left and tapped again within its wait
 * shows a retry dialog, which a rewarded ad or the end of the countdown clears. Only the first
 * test serves changed content, a third MC level, through the firestore.data.file property, which
 * tearDown clears. The other tests run on the sample content, where the MC topic's first level has
 * four questions. pass advances main-looper time step by step so timers, animations and countdowns
 * run, and the levels screen is reopened after Room changes so it reads them again.
 */
package com.pribevel.fragments.levels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.db.models.LevelModel
import com.pribevel.fragments.questions.QuestionMcFragment
import com.pribevel.logoquizmc.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The levels of a multiple-choice topic, from the app's start with the sample content's MC topic ("Choose"). */
@RunWith(RobolectricTestRunner::class)
class McLevelsTest {

    @After
    fun tearDown() {
        System.clearProperty("firestore.data.file")
    }

    /** The sample content with a third level in the MC topic (two more questions after its last one). */
    private fun serveThreeMcLevels() {
        // This JsonArray is the one inside data, so emptying and refilling it changes what
        // data.toString writes.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        val questions = data.getAsJsonObject("General").getAsJsonObject("data-worldwide").getAsJsonArray("questionList")
        val all = questions.map { it.asJsonObject }.toMutableList()
        // The last question of topic 2 in list order; its copies go right after it.
        val last = all.last { it["topicId"].asInt == 2 }
        // Two deep copies with ids 101 and 102 and level 3 form the third MC level.
        val added = (1..2).map { i -> last.deepCopy().apply { addProperty("id", 100 + i); addProperty("levelNum", 3) } }
        all.addAll(all.indexOf(last) + 1, added)
        // The array is emptied one element at a time, then refilled in the new order.
        while (questions.size() > 0) questions.remove(0)
        all.forEach { questions.add(it) }
        val file = File.createTempFile("mc-levels", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("firestore.data.file", file.path)
    }

    /** Lets the screens' timers and animations run for a while. */
    private fun pass(millis: Long = 3000, step: Long = 50) {
        // The defaults give 3000 / 50 = 60 looper advances. Each step also sleeps 5 ms of real
        // time, so work off the main looper can progress between steps.
        repeat((millis / step).toInt()) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        AppHost.idle()
    }

    /** Start -> topics -> the MC topic: its levels. */
    private fun openMcLevels(activity: MainActivity): LevelsMcFragment {
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        return openMcTopic(activity)
    }

    private fun openMcTopic(activity: MainActivity): LevelsMcFragment {
        // Child 1 is the second topic row, the MC topic. getChildAt counts laid-out views, so this
        // relies on the list being unscrolled.
        activity.findViewById<RecyclerView>(R.id.rv_topics).getChildAt(1).findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        return AppHost.current(activity) as LevelsMcFragment
    }

    /**
     * The child index equals the level position only while the list is unscrolled.
     */
    private fun row(activity: MainActivity, index: Int): View = activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(index)

    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    private fun level(levels: LevelsMcFragment, levelNum: Int): LevelModel = runBlocking {
        levels.purchaseManager.levelDao.getLevel("worldwide", 2, levelNum)!!
    }

    /**
     * The retry dialog lives in the levels fragment's child manager. The cast fails if another
     * screen is current, and null means no dialog is shown.
     */
    private fun retryDialog(activity: MainActivity): LevelMcRetryDialogFragment? =
        (AppHost.current(activity) as LevelsMcFragment).childFragmentManager.fragments.filterIsInstance<LevelMcRetryDialogFragment>().singleOrNull()

    @Test
    fun levelsOpenByTopicScoreAndALockedOneOffersThePurchase() {
        serveThreeMcLevels()
        val activity = AppHost.startToMain()
        var levels = openMcLevels(activity)
        // Level 3's passing score; with nothing scored yet, its row asks for all of it.
        val toOpen = level(levels, 3).getPassingScore()
        assertEquals("Level 1", text(row(activity, 0), R.id.tv_level_num))
        assertEquals("Play", text(row(activity, 0), R.id.tv_action))
        assertEquals("Play", text(row(activity, 1), R.id.tv_action))
        assertEquals("Solve $toOpen more to open", text(row(activity, 2), R.id.tv_score_to_unlock))

        // Locked: the unlock purchase, which the billing stand-in answers unpaid; the level stays locked.
        row(activity, 2).performClick()
        AppHost.idle()
        // The lock dialog opened by tapping level 3.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Level 3 is locked", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        assertTrue(AppHost.current(activity) is LevelsMcFragment)
        // Unpaid, the level's row in Room stays unbought.
        assertFalse(level(levels, 3).isPurchased)

        // The topic's score (the sum of its levels' scores) reaching level 3's passing score opens it.
        runBlocking { levels.purchaseManager.levelDao.updateLevelScore("worldwide", 2, 1, toOpen) }
        // Setting level 1's score to toOpen makes the topic's sum exactly the passing score. Going
        // back and reopening the topic then rebuilds the rows from Room.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        levels = openMcTopic(activity)
        // Level 3 now shows Play, and tapping it starts its questions.
        assertEquals("Play", text(row(activity, 2), R.id.tv_action))
        row(activity, 2).performClick()
        pass()
        val question = AppHost.current(activity) as QuestionMcFragment
        assertEquals(3, question.args.levelNum)
    }

    @Test
    fun anOpenLevelStartsAndAReplayWithinTheWaitOffersTheRetryDialog() {
        val activity = AppHost.startToMain()
        openMcLevels(activity)

        // Open: the session starts with the level's questions and shows the first.
        row(activity, 0).performClick()
        // The session start and the first question appear only after the timers run.
        pass()
        val question = AppHost.current(activity) as QuestionMcFragment
        assertEquals(1, question.args.levelNum)
        assertEquals(0, question.args.questionIndex)
        // Level 1 of the MC topic has four seeded questions, which matches the 1/4 in the
        // subtitle.
        assertEquals(4, question.gameSessionViewModel.questionCount)
        assertEquals("Question 1/4", activity.findViewById<TextView>(R.id.tv_sub_title).text.toString())

        // Leave it (confirmed), then tap it again at once: the retry dialog with its countdown.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        // Back asks for confirmation, and the positive button leaves the question screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        pass(1000)
        // Tapping the same level again at once, well inside the 20 minutes, gives the retry dialog
        // instead of the questions.
        row(activity, 0).performClick()
        pass(1000)
        var retry = retryDialog(activity)!!
        val view = retry.requireView()
        assertEquals("Level 1", text(view, R.id.tv_title))
        assertEquals("You can play this level again in 20 minutes", text(view, R.id.tv_message))
        // The remaining time is read twice, 2 s apart, and a changed text shows the countdown is
        // ticking.
        val shown = text(view, R.id.tv_remaining_time)
        pass(2000)
        assertNotEquals(shown, text(view, R.id.tv_remaining_time))

        // No thanks: the dialog goes, the level is not started.
        view.findViewById<View>(R.id.btn_no_thanks).performClick()
        // No thanks closes the dialog and leaves the levels screen in place.
        pass(1000)
        assertTrue(AppHost.current(activity) is LevelsMcFragment)
        assertEquals(null, retryDialog(activity))

        // Watch ad: the rewarded ad (the stand-in watches it through) drops the wait and the level starts again.
        row(activity, 0).performClick()
        pass(1000)
        retry = retryDialog(activity)!!
        // The rewarded ad is watched through, which drops the wait and starts level 1 from its
        // first question.
        retry.requireView().findViewById<View>(R.id.btn_watch_ad).performClick()
        pass()
        val again = AppHost.current(activity) as QuestionMcFragment
        assertEquals(1, again.args.levelNum)
        assertEquals(0, again.args.questionIndex)
    }

    @Test
    fun theEndOfTheCountdownLetsTheLevelBePlayedAgain() {
        val activity = AppHost.startToMain()
        val levels = openMcLevels(activity)
        row(activity, 0).performClick()
        pass()
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        pass(1000)
        row(activity, 0).performClick()
        pass(1000)
        // The same leave and quick retap as before, so the retry dialog is up when the wait runs
        // out.
        assertTrue(retryDialog(activity) != null)

        // The 20 minutes run out while the dialog shows: it closes and the level's wait is cleared.
        pass(21 * 60_000L, 1000)
        // 21 minutes of looper time in 1 s steps run past the 20-minute wait. The dialog closes by
        // itself, and lastTimeTried is reset to 0.
        assertEquals(null, retryDialog(activity))
        assertEquals(0L, level(levels, 1).lastTimeTried)
        // With the wait cleared, the level starts straight away.
        row(activity, 0).performClick()
        pass()
        assertTrue(AppHost.current(activity) is QuestionMcFragment)
    }
}
