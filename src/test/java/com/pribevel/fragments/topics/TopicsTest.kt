/*
 * Drives the topics screen through the app's real start and checks what each row shows and where a
 * tap leads. serveLockedTopics edits a copy of the sample content and points the
 * firestore.data.file system property at it, so it must run before AppHost.startToMain. tearDown
 * clears that property and any billing answer, so each test starts from the unedited content.
 * Every test walks the same chain of helpers: openTopics opens the list from the main screen, row
 * scrolls a position into view, and text or tap reads or clicks a view in that row.
 */
package com.pribevel.fragments.topics

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.levels.LevelsFragment
import com.pribevel.fragments.levels.LevelsMcFragment
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The topics list, from the app's start with the sample content. */
@RunWith(RobolectricTestRunner::class)
class TopicsTest {

    @After
    fun tearDown() {
        System.clearProperty("firestore.data.file")
        BillingProcessor.resetForTest()
    }

    /** The sample content with topic 2 opening after 2 solved questions and topic 3 sold locked. */
    private fun serveLockedTopics() {
        // Reads the whole sample file as one JSON tree so the edits can be written back as a
        // single text; only the worldwide topic list under General is changed.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        val topics = data.getAsJsonObject("General").getAsJsonObject("data-worldwide").getAsJsonArray("topicList")
        for (topic in topics.map { it.asJsonObject }) {
            // Topics are matched by their id field, not their position in the array, and any other
            // id is left as it is.
            when (topic["id"].asInt) {
                2 -> topic.addProperty("minSolvedToOpen", 2)
                3 -> topic.addProperty("isLocked", true)
            }
        }
        // The edits go to a fresh temp file, not over the sample, so other tests keep reading the
        // unedited content; deleteOnExit removes the file when the JVM ends.
        val file = File.createTempFile("locked-topics", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("firestore.data.file", file.path)
    }

    private fun openTopics(activity: MainActivity) {
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        // Fails at once if the start card led anywhere else, so later row lookups never search the
        // wrong screen.
        assertTrue(AppHost.current(activity) is TopicsFragment)
    }

    /** The row of the topic list at [position], laid out. */
    private fun row(activity: MainActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv_topics)
        // A RecyclerView binds only rows near its viewport, so the scroll is what lets
        // findViewHolderForAdapterPosition return a holder for a far row; the !! turns a row that
        // is still unbound into a test failure.
        list.scrollToPosition(position)
        AppHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns null when the row has no view with that id, so a missing label fails the comparison
     * instead of throwing.
     */
    private fun text(row: View, id: Int): String? = row.findViewById<TextView>(id)?.text?.toString()

    private fun tap(activity: MainActivity, position: Int) {
        row(activity, position).findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
    }

    @Test
    fun rowsShowProgressAndTheLockRule() {
        serveLockedTopics()
        val activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        openTopics(activity)

        assertEquals("Starter", text(row(activity, 0), R.id.tv_title))
        assertEquals("0/5", text(row(activity, 0), R.id.tv_progress))
        assertEquals("Solve 2 more to open", text(row(activity, 1), R.id.tv_lock_text))
        assertEquals("Unlock for 2.49USD", text(row(activity, 2), R.id.tv_lock_text))
        val list = activity.findViewById<RecyclerView>(R.id.rv_topics)
        // The three content topics are followed by a fourth row with the coming-soon layout, so
        // position 3 is not a topic row.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(R.layout.item_topic_soon, list.adapter!!.getItemViewType(3))

        // A topic locked by the count offers no purchase.
        val before = ShadowDialog.getLatestDialog()
        tap(activity, 1)
        assertSame(before, ShadowDialog.getLatestDialog())

        // Two questions solved anywhere in the game open topic 2; the sold topic stays locked.
        runBlocking {
            val questionDao = main.pribevelDb.questionDao()
            // Each question is saved back with status 2, which counts it as solved; two of them
            // meet topic 2's minSolvedToOpen of 2.
            questionDao.getQuestionsForLevel("worldwide", 1, 1).take(2).forEach {
                it.setStatus(2)
                questionDao.insertQuestion(it)
            }
        }
        // Leaving and reopening the list builds it again, so the rows show the changed database
        // instead of the counts bound the first time.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        openTopics(activity)
        assertEquals("2/5", text(row(activity, 0), R.id.tv_progress))
        assertEquals("0/6", text(row(activity, 1), R.id.tv_progress))
        assertEquals("Unlock for 2.49USD", text(row(activity, 2), R.id.tv_lock_text))
    }

    @Test
    fun openTopicGoesToItsLevels() {
        val activity = AppHost.startToMain()
        openTopics(activity)

        tap(activity, 0)
        val levels = AppHost.current(activity)
        assertTrue(levels is LevelsFragment)
        // topicId comes from the levels screen's arguments, which shows that the tapped row's id
        // was passed on by the navigation.
        assertEquals(1, levels.requireArguments().getInt("topicId"))

        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        tap(activity, 1)
        val mcLevels = AppHost.current(activity)
        assertTrue(mcLevels is LevelsMcFragment)
        assertEquals(2, mcLevels.requireArguments().getInt("topicId"))
    }

    @Test
    fun lockedTopicOffersThePurchase() {
        serveLockedTopics()
        val activity = AppHost.startToMain()
        openTopics(activity)

        // Unpaid (the billing stand-in): the user is told and the topic stays locked.
        tap(activity, 2)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Unlock Spot for 2.49USD", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        // The row is read again after the refusal, to show the lock label is still there.
        assertEquals("Unlock for 2.49USD", text(row(activity, 2), R.id.tv_lock_text))

        // Paid (only by this test's call): the list is built again with the topic open.
        BillingProcessor.answerPaidForTest("unlock_topic")
        tap(activity, 2)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        // A progress count where the lock label was shows the row was bound again with topic 3
        // open; the 0 is its solved count, as 2/5 was for topic 1.
        assertEquals("0/3", text(row(activity, 2), R.id.tv_progress))
    }
}
