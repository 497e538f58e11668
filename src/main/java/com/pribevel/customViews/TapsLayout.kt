package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.extensions.animateScale
import com.pribevel.db.models.QuestionModel

class TapsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setQuestion(question: QuestionModel){

    }

    /**
     * index is 1-based: 1 pulses the first child.
     */
    fun pulseChild(index: Int) {
        val view: View = getChildAt(index - 1)
        view.animateScale(1.0f, 0.2f, 600, 0)
    }
}
