/*
 * Runs on a 360 by 640 dp xhdpi screen and checks that texts the code fills at run time are laid
 * out and visible. assertShows is the single rule: a positive width, a height of at least one
 * line, and a text colour that is not fully transparent. One test walks the region dialog, the
 * market's coin packs and the multiple-choice level 1, closing each screen before opening the
 * next.
 */
package com.pribevel.res

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.AppHost
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.fragments.questions.McQuestionTest
import com.pribevel.logoquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On a small phone, the texts that the code fills have room and colour: region names, coin packs, the header, MC answers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SmallPhoneTest {

    /**
     * height >= lineHeight catches text clipped to less than one line even when its width is
     * positive; the alpha check catches an invisible colour on a view that is laid out.
     */
    private fun assertShows(text: TextView) = assertTrue("'${text.text}' ${text.width}x${text.height}",
        text.width > 0 && text.height >= text.lineHeight && Color.alpha(text.currentTextColor) > 0)

    @Test
    fun regionNamesCoinPacksHeaderTitleAndMcAnswersShow() {
        val activity = AppHost.startToMain()

        activity.findViewById<View>(R.id.layout_change_db_type).performClick()
        AppHost.idle()
        // The dialog is found in the current fragment's parent manager, beside the main fragment;
        // single() fails unless exactly one is open.
        val dialog = AppHost.current(activity)!!.parentFragmentManager.fragments.filterIsInstance<ChangeDbTypeDialogFragment>().single()
        val regions = dialog.requireView().findViewById<RecyclerView>(R.id.rv_db_types)
        // childCount counts laid-out rows, so 2 means both region rows were bound.
        assertEquals(2, regions.childCount)
        for (i in 0 until regions.childCount) assertShows(regions.getChildAt(i).findViewById(R.id.tv_db_type_name))
        dialog.dismiss()
        AppHost.idle()

        // Each coin pack's row: "<amount> coins" and its price.
        activity.findViewById<View>(R.id.iv_coins).performClick()
        AppHost.idle()
        val market = activity.findViewById<RecyclerView>(R.id.rv_market)
        // Only rows with the in-app billing row layout are coin packs; other kinds of market rows
        // are skipped.
        val packs = (0 until market.adapter!!.itemCount).filter { market.adapter!!.getItemViewType(it) == R.layout.item_market_iab_row }
        assertEquals(4, packs.size)
        for (position in packs) {
            // Scrolled into view first, because a RecyclerView binds only rows near its viewport.
            market.scrollToPosition(position)
            McQuestionTest.pass()
            val row = market.findViewHolderForAdapterPosition(position)!!.itemView
            val title = row.findViewById<TextView>(R.id.tv_title)
            // The regex requires digits, one space and the word "coins", so any other format fails
            // and shows the text.
            assertTrue(title.text.toString(), title.text.matches(Regex("\\d+ coins")))
            assertShows(title)
            assertShows(row.findViewById(R.id.tv_price))
        }
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()

        // The MC topic's level 1: the header's title and each answer at least a line tall.
        McQuestionTest.openLevel1(activity)
        val title = activity.findViewById<View>(R.id.headerView).findViewById<TextView>(R.id.tv_title)
        assertEquals("Level 1", title.text.toString())
        assertShows(title)
        val answers = activity.findViewById<RecyclerView>(R.id.rv_answers)
        // All four answer rows must be laid out at the small screen height, not just present in
        // the adapter.
        assertEquals(4, answers.childCount)
        for (i in 0 until answers.childCount) assertShows(answers.getChildAt(i).findViewById(R.id.tv_mc_answer))
    }
}
