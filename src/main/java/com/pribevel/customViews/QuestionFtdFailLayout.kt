/*
 * Inflates question_ftd_fail_layout, picks one emoji when created, and forwards retry and skip
 * taps to a FailCallback set through setListener.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.QuestionFtdFailLayoutBinding
import app.util.FailMessages

/**
 * Shown over the FTD images when no lives are left: retry the question or skip to the next.
 */
class QuestionFtdFailLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface FailCallback {
        fun onRetryClick()
        fun onSkipClick()
    }

    private val binding: QuestionFtdFailLayoutBinding =
        QuestionFtdFailLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Null until setListener; taps before that do nothing.
     */
    private var listener: FailCallback? = null

    init {
        addView(binding.root)
        // The layout lies over the images, so it takes the touches meant for them.
        isClickable = true
        // Picked once per instance, so the emoji stays the same while this view lives. Kotlin's
        // random() throws on an empty collection, so EMOJIS must not be empty.
        binding.tvEmoji.text = FailMessages.EMOJIS.random()
        binding.cvRetry.setOnClickListener { listener?.onRetryClick() }
        binding.cvSkip.setOnClickListener { listener?.onSkipClick() }
    }

    fun setListener(listener: FailCallback) {
        this.listener = listener
    }
}
