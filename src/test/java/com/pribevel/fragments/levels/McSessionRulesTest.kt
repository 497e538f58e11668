/*
 * Plays two multiple-choice session rules end to end through the UI: answers built from the level
 * itself, and a replay that scores lower than the stored best. Each test starts the app, walks
 * Start, topics and levels with clicks, and answers each question by clicking the card at an index
 * taken from the answer adapter's correctAnswerIndex. pass() advances the main looper between
 * steps so timed transitions and dialogs can appear. The Remote Config defaults are shared by
 * every test, so tearDown puts them back.
 */
package com.pribevel.fragments.levels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.RemoteConfigManager
import app.levels.adapter.McAnswerAdapter
import app.managers.PreferencesManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.questions.QuestionMcFragment
import com.pribevel.logoquizmc.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The MC session's rules on the paths McLevelsTest and McQuestionTest do not take: answers generated from the level (Remote
 * Config mcQuestionAnswers other than "by_us") and a replay that does not improve the score. Played on the
 * sample content's MC topic, level 2 (2 questions).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class McSessionRulesTest {

    /**
     * Built on the same application the activity runs in, so getCoins() here reads the balance the
     * game writes.
     */
    private val prefs = PreferencesManager(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        // The first test replaces the defaults with mcQuestionAnswers set to "level". Restoring
        // them keeps that value out of later tests that read the same FirebaseRemoteConfig
        // instance.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigManager.getDefaultParameters())
    }

    /**
     * Advances in 50 ms steps: the default 3000 ms gives 60 looper steps and about 300 ms of real
     * sleep. The short real sleep gives work on other threads time to finish between steps.
     */
    private fun pass(millis: Long = 3000) {
        repeat((millis / 50).toInt()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        AppHost.idle()
    }

    /** Start -> topics -> the MC topic: its levels. */
    private fun openMcLevels(activity: MainActivity): LevelsMcFragment {
        // Assumes the sample content has several topics, so Start leads to the topics list and not
        // straight to one topic's levels.
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        // getChildAt works on laid-out rows, so index 1 is the second visible topic row, which is
        // the MC topic in the sample content.
        activity.findViewById<RecyclerView>(R.id.rv_topics).getChildAt(1).findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        return AppHost.current(activity) as LevelsMcFragment
    }

    private fun tapLevel2(activity: MainActivity) {
        // The second laid-out level row is level 2.
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        pass()
    }

    private fun answers(question: QuestionMcFragment): RecyclerView = question.requireView().findViewById(R.id.rv_answers)

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and the !! then
     * throws. Both answers of a two-answer question are on screen.
     */
    private fun card(question: QuestionMcFragment, index: Int): View =
        answers(question).findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.cv_mc_answer)

    private fun correctIndex(question: QuestionMcFragment) = (answers(question).adapter as McAnswerAdapter).correctAnswerIndex

    /** Answers the questions in turn, right or wrong; returns the finish dialog's view. */
    private fun play(activity: MainActivity, right: Boolean): View {
        var question = AppHost.current(activity) as QuestionMcFragment
        repeat(2) {
            question = AppHost.current(activity) as QuestionMcFragment
            // A wrong pick is the next index, wrapping around. With 2 answers, correct 1 gives (1
            // + 1) % 2 = 0, and correct 0 gives 1.
            val index = if (right) correctIndex(question) else (correctIndex(question) + 1) % answers(question).adapter!!.itemCount
            card(question, index).performClick()
            pass()
        }
        // The finish dialog is a child of the last question fragment. single() fails if there is
        // no such dialog or more than one.
        return question.childFragmentManager.fragments.filterIsInstance<LevelMcFinishDialogFragment>().single().requireView()
    }

    private fun texts(view: View) = listOf(R.id.tv_percent, R.id.tv_reward_amount).map { view.findViewById<TextView>(it).text.toString() }

    @Test
    fun generatedAnswersKeepTheIndexOfTheRightOne() {
        val activity = AppHost.startToMain()
        // The override is set after start and before the level opens. With a map, `+` replaces the
        // existing mcQuestionAnswers key, so every other default is kept.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigManager.getDefaultParameters() + ("mcQuestionAnswers" to "level"))
        openMcLevels(activity)
        tapLevel2(activity)

        // Each question's answers are the level's right answers; the right one is where the adapter looks.
        val levelAnswers = setOf("Horse", "Flower")
        repeat(2) {
            val question = AppHost.current(activity) as QuestionMcFragment
            val shown = (0 until 2).map { card(question, it).findViewById<TextView>(R.id.tv_mc_answer).text.toString() }
            // Compared as sets because the order of the shown answers is not asserted. Only the
            // membership and the position of the right one are checked.
            assertEquals(levelAnswers, shown.toSet())
            // Checks that correctAnswerIndex points into the shown order. Clicking that index must
            // then count as correct.
            assertEquals(question.gameSessionViewModel.currentQuestion.getCorrectAnswer(), shown[correctIndex(question)])
            card(question, correctIndex(question)).performClick()
            pass()
        }
        val finish = (AppHost.current(activity) as QuestionMcFragment).childFragmentManager.fragments
            .filterIsInstance<LevelMcFinishDialogFragment>().single().requireView()
        // Both questions answered right gives the same result as the replay test's first run.
        assertEquals(listOf("100%", "+58"), texts(finish))
    }

    @Test
    fun aReplayThatDoesNotImproveTheScorePaysNothing() {
        val activity = AppHost.startToMain()
        val levels = openMcLevels(activity)
        tapLevel2(activity)
        var finish = play(activity, right = true)
        assertEquals(listOf("100%", "+58"), texts(finish))
        finish.findViewById<View>(R.id.btn_exit).performClick()
        pass()
        // Read after the first run's payout and exit, so the later comparison covers only the
        // replay.
        val coins = prefs.getCoins()

        // Again at once, skipping the wait by an ad, and all wrong: no coins, no double-up, the best score stays.
        tapLevel2(activity)
        // Tapping the level again at once shows a retry dialog in the levels fragment's child
        // manager rather than starting the level.
        levels.childFragmentManager.fragments.filterIsInstance<LevelMcRetryDialogFragment>().single()
            .requireView().findViewById<View>(R.id.btn_watch_ad).performClick()
        pass()
        finish = play(activity, right = false)
        assertEquals(listOf("0%", "+0"), texts(finish))
        // Checked as "not VISIBLE" so that both GONE and INVISIBLE pass.
        assertNotEquals(View.VISIBLE, finish.findViewById<View>(R.id.btn_double_up).visibility)
        assertEquals(coins, prefs.getCoins())
        finish.findViewById<View>(R.id.btn_exit).performClick()
        pass()
        // The DAO call runs inside runBlocking so the test waits for its result. A score of 2 is
        // the first run's two right answers, kept after the 0% replay.
        assertEquals(2, runBlocking { levels.purchaseManager.levelDao.getLevel("worldwide", 2, 2)!!.score })
    }
}
