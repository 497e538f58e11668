/*
 * Builds or refreshes the answer list adapter after the view has been laid out, then attaches it
 * to the fragment's answer RecyclerView.
 */
package com.pribevel.fragments.questions

import android.view.View
import android.view.ViewTreeObserver
import app.levels.adapter.McAnswerAdapter
import app.ui.rows.LevelItem

class AdapterSetupListener(private val view: View, private val fragment: QuestionMcFragment,
                           private val list : List<LevelItem>,private val index: Int)
    : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this a one-shot listener, so later layout passes do not
        // rebuild or reset the adapter.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The adapter needs the measured container height, so it is created on the first layout pass
        if (fragment.gameController==null)
            fragment.gameController= fragment.let {
                McAnswerAdapter(list.toMutableList(),index,
                    fragment.viewBinding.layoutAnswers.height, it)
            }
        else {
            // An adapter already on the fragment is kept and only handed the new answer list.
            fragment.gameController!!.setAnswers(list)
        }
        fragment.viewBinding.rvAnswers.adapter = fragment.gameController

    }
}
