/*
 * Plays a level solve through MainSharedViewModel and checks the event dialog it leads to. It also
 * checks the coins credited, the one-time double-up and the topic-finish dialog for the topic's
 * last level. solveLevel writes the solved statuses to Room before it notifies the view model, so
 * the game's rules see the saved progress. settle then runs pending work and three seconds of
 * main-looper time so that delayed dialogs and count-ups finish before anything is read.
 */
package com.pribevel.dialogs.eventDialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.activities.gamePlay.MainSharedViewModel
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The event dialogs MainActivity queues after a solve, shown one after another, with the
 * count-up and the double-up by a rewarded video (on the ad stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class RewardDialogsTest {

    private lateinit var activity: MainActivity
    private lateinit var main: MainFragment

    @Before
    fun start() {
        activity = AppHost.startToMain()
        main = AppHost.current(activity) as MainFragment
    }

    private val prefs get() = main.preferencesManager
    private val code get() = prefs.currentDbTypeCode

    /** Marks the level's questions solved in Room, then tells the game as a question screen does after a solve. */
    private fun solveLevel(topicId: Int, levelNum: Int) {
        val dao = main.pribevelDb.getQuestionDao()
        runBlocking {
            dao.getQuestionsForLevel(code, topicId, levelNum).forEach { it.setStatus(2); dao.insertQuestion(it) }
        }
        ViewModelProvider(activity)[MainSharedViewModel::class.java].onNormalQuestionSolved(topicId, levelNum)
        settle()
    }

    private fun settle() {
        AppHost.idle()
        // Three seconds of main-looper time, between two idles, let the count-up and any queued
        // dialog's delay run out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        AppHost.idle()
    }

    /**
     * Only a dialog that is showing counts; singleOrNull gives null when none, or more than one,
     * is showing.
     */
    private fun shownDialog(): EventDialogFragment? = activity.supportFragmentManager.fragments
        .filterIsInstance<EventDialogFragment>().singleOrNull { it.dialog?.isShowing == true }

    private fun text(dialog: EventDialogFragment, id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun aSolvedLevelShowsItsRewardThatTheVideoDoublesOnce_theTopicsLastLevelItsFinish() {
        // The balance before the solve; every later coin check is relative to it.
        val coins = prefs.getCoins()
        solveLevel(1, 1)
        val dialog = shownDialog()!!
        assertEquals(listOf("Level unlocked", "You finished level 1", "+80"),
            listOf(R.id.tv_title, R.id.tv_sub_title, R.id.tv_reward_amount).map { text(dialog, it) })
        // The 80 is already credited when the dialog appears, before any button is used.
        assertEquals(coins + 80, prefs.getCoins())

        val doubleUp = dialog.requireView().findViewById<View>(R.id.btn_double_up)
        assertEquals(View.VISIBLE, doubleUp.visibility)
        doubleUp.performClick()
        settle()
        // trimStart accepts the amount with or without its plus sign. Doubling adds a second 80 to
        // reach 160, and it hides the button so it works only once.
        assertEquals("160", text(dialog, R.id.tv_reward_amount).trimStart('+'))
        assertEquals(coins + 160, prefs.getCoins())
        assertEquals(View.GONE, doubleUp.visibility)

        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        settle()
        assertNull(shownDialog())
        // After the dialog closes, the main screen's coin counter shows the new balance.
        assertEquals("${coins + 160}", activity.findViewById<TextView>(R.id.tv_coins).text.toString())

        // The topic's last level: the topic-finish dialog, with no double-up.
        solveLevel(1, 2)
        // Level 2 is topic 1's last seeded level, so solving it brings the topic-finish dialog.
        val topic = shownDialog()!!
        assertEquals(listOf("Topic finished!", "+200"), listOf(R.id.tv_title, R.id.tv_reward_amount).map { text(topic, it) })
        assertEquals(View.GONE, topic.requireView().findViewById<View>(R.id.btn_double_up).visibility)
        // 160 from the doubled level reward plus 200 for the topic gives 360.
        assertEquals(coins + 360, prefs.getCoins())
    }
}
