/*
 * Inflates layout_solved_btns itself and looks up its two buttons once. setup stores the listener
 * and chooses which buttons show, and hideBonusVideo hides only the video button, leaving Next as
 * it was.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pribevel.logoquizmc.R

/**
 * The buttons shown after a solve: next question, and the bonus video when one is offered.
 */
class SolvedBtnsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface SolvedBtnsCallback {
        fun onNextClick()
        fun onBonusVideoClick()
    }

    private val nextButton: View
    private val bonusVideoButton: View
    /**
     * Null until setup; taps before that do nothing.
     */
    private var listener: SolvedBtnsCallback? = null

    init {
        // Inflated with attach set to false and then added, so root is the layout's own root,
        // where the ids are looked up.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_solved_btns, this, false)
        addView(root)
        // !! makes construction fail at once if the layout lacks either id.
        nextButton = root.findViewById<View>(R.id.cv_next)!!
        bonusVideoButton = root.findViewById<View>(R.id.cv_bonus_video)!!
        nextButton.setOnClickListener { listener?.onNextClick() }
        bonusVideoButton.setOnClickListener { listener?.onBonusVideoClick() }
    }

    fun setup(showNext: Boolean, showBonusVideo: Boolean, listener: SolvedBtnsCallback) {
        this.listener = listener
        // GONE, so a hidden button takes no space.
        nextButton.visibility = if (showNext) VISIBLE else GONE
        bonusVideoButton.visibility = if (showBonusVideo) VISIBLE else GONE
    }

    fun hideBonusVideo() {
        bonusVideoButton.visibility = GONE
    }
}
