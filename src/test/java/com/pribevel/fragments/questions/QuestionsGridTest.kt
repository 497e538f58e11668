/*
 * Checks a level's questions grid in Robolectric, starting from the app's start with the sample
 * content. solve writes a question as solved straight into the database before the grid opens, so
 * its card is built from that row. openGrid goes from the main screen through the topics list to
 * level 1 of the given topic row. row scrolls a list so the wanted item has a bound view holder,
 * and tap and visibility build on it. One test covers typed-answer cards and the arguments they
 * pass; the other covers find-the-difference cards and the confirm dialog before a solved one is
 * replayed.
 */
package com.pribevel.fragments.questions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The questions grid of a level, from the app's start with the sample content. */
@RunWith(RobolectricTestRunner::class)
class QuestionsGridTest {

    private fun row(activity: MainActivity, listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out, and the idle lets the layout pass run.
        list.scrollToPosition(position)
        AppHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(activity: MainActivity, listId: Int, position: Int, viewId: Int? = null) {
        val row = row(activity, listId, position)
        (if (viewId == null) row else row.findViewById(viewId)).performClick()
        AppHost.idle()
    }

    /** Main -> topics -> the topic at [topicRow] -> its level 1 -> the grid. */
    private fun openGrid(activity: MainActivity, topicRow: Int) {
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        tap(activity, R.id.rv_topics, topicRow)
        tap(activity, R.id.recycler_view, 0)
        assertTrue(AppHost.current(activity) is AllQuestionsFragment)
    }

    /** Marks the sample question solved, as a solve in the question screen leaves it. */
    private fun solve(main: MainFragment, topicId: Int, questionId: Int) = runBlocking {
        val questionDao = main.pribevelDb.questionDao()
        // The question is keyed by data type "worldwide", topic, level 1 and question id; the !!
        // fails when the sample has no such question.
        questionDao.getQuestion("worldwide", topicId, 1, questionId)!!.apply {
            // Status 2 is the value the later isSolved check reads as solved; insertQuestion then
            // stores the changed row.
            setStatus(2)
            setSolvingTime(20)
            questionDao.insertQuestion(this)
        }
    }

    private fun visibility(activity: MainActivity, position: Int, viewId: Int) =
        row(activity, R.id.recycler_view, position).findViewById<View>(viewId).visibility

    @Test
    fun typedCardsShowSolvedMarksAndOpenTheQuestion() {
        val activity = AppHost.startToMain()
        // Solved before the grid opens, so its cards are built from the changed row.
        solve(AppHost.current(activity) as MainFragment, 1, 1)
        openGrid(activity, 0)

        // The typed topic's level 1 holds 3 questions, which matches the totalQuestions passed
        // below.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, visibility(activity, 0, R.id.iv_checked))
        assertEquals(View.VISIBLE, visibility(activity, 0, R.id.view_dark))
        // Unsolved cards keep the mark and the overlay INVISIBLE rather than GONE, so the card
        // keeps its layout.
        assertEquals(View.INVISIBLE, visibility(activity, 1, R.id.iv_checked))
        assertEquals(View.INVISIBLE, visibility(activity, 1, R.id.view_dark))

        tap(activity, R.id.recycler_view, 1, R.id.cv_question)
        val question = AppHost.current(activity)
        assertTrue(question is QuestionFragment)
        // Row 1 is the second question, so it passes questionId 2 as question 2 of 3.
        assertEquals(2, question.requireArguments().getInt("questionId"))
        assertEquals(2, question.requireArguments().getInt("questionNum"))
        assertEquals(3, question.requireArguments().getInt("totalQuestions"))
    }

    @Test
    fun ftdCardsOpenTheQuestionAndASolvedOneIsReplayedAfterTheConfirm() {
        val activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        solve(main, 3, 12)
        openGrid(activity, 2)

        // On find-the-difference cards a solved question shows the badge rather than the check
        // mark.
        assertEquals(View.VISIBLE, visibility(activity, 0, R.id.iv_badge))
        assertEquals(View.INVISIBLE, visibility(activity, 0, R.id.iv_checked))
        assertEquals(View.INVISIBLE, visibility(activity, 1, R.id.iv_badge))

        // An unsolved question opens at once.
        tap(activity, R.id.recycler_view, 1, R.id.cv_question)
        assertTrue(AppHost.current(activity) is QuestionFtdFragment)
        assertEquals(13, AppHost.current(activity).requireArguments().getInt("questionId"))
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()

        // A solved one asks first; Cancel keeps it solved, Retry resets it and opens it.
        tap(activity, R.id.recycler_view, 0, R.id.cv_question)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_negative).performClick()
        AppHost.idle()
        assertTrue(AppHost.current(activity) is AllQuestionsFragment)
        // Cancel leaves the database row solved and the grid as the current screen.
        assertTrue(runBlocking { main.pribevelDb.questionDao().getQuestion("worldwide", 3, 1, 12)!!.isSolved() })

        tap(activity, R.id.recycler_view, 0, R.id.cv_question)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        // Retry clears the solved state in the database and opens the same question, id 12.
        assertFalse(runBlocking { main.pribevelDb.questionDao().getQuestion("worldwide", 3, 1, 12)!!.isSolved() })
        assertTrue(AppHost.current(activity) is QuestionFtdFragment)
        assertEquals(12, AppHost.current(activity).requireArguments().getInt("questionId"))
    }
}
