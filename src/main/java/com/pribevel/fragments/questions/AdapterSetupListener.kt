package com.pribevel.fragments.questions

import android.view.View
import android.view.ViewTreeObserver
import app.adapters.AnswersAdapter

class AdapterSetupListener(private val view: View, private val fragment: QuestionMcFragment,
                           private val list : List<*>,private val index: Int)
    : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed first so it runs once per registration; later layout passes
        // would otherwise recreate or refill the adapter.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The adapter needs the measured container height, so it is created on the first layout pass
        if (fragment.gameController==null)
            // The container height is read here because before the first layout pass it would
            // still be zero.
            fragment.gameController= fragment.let {
                AnswersAdapter(list.toMutableList(),index,
                    fragment.binding.answersContainer.height, it)
            }
        else {
            // Later calls reuse the existing adapter and only swap in the new answers.
            fragment.gameController!!.updateAnswers(list)
        }
        fragment.binding.answersRecyclerView.adapter = fragment.gameController

    }
}
