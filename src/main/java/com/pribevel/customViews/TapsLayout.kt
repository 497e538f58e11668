/*
 * Shows a row of four circle icons for unsolved tap questions and hides itself otherwise;
 * pulseChild animates one of them.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.model.QuestionImageType
import app.ui.extensions.animateScale
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R

class TapsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Tap questions show one dot per free tap (4); other questions hide the row.
     */
    fun setQuestion(question: QuestionModel){
        removeAllViews()
        if (question.getQuestionType() != QuestionImageType.TYPE_TAP || question.isSolved()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Each dot is a square one sixteenth of the screen width, e.g. 67 px on a 1080 px screen.
        val size = resources.displayMetrics.widthPixels / 16
        for (i in 0 until 4) {
            val dot = ImageView(context)
            dot.setImageResource(R.drawable.ic_ftd_circle)
            addView(dot, LayoutParams(size, size))
        }
    }

    fun pulseChild(index: Int) {
        // The index counts from 1, so pulseChild(1) animates the first dot; it expects 1 to
        // childCount.
        val view: View = getChildAt(index - 1)
        view.animateScale(1.0f, 0.2f, 600, 0)
    }
}
