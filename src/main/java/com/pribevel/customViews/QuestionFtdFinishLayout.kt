/*
 * Inflates question_ftd_finish_layout and fills it from a QuestionModel in showResult. It exposes
 * the embedded SolvedBtnsLayout so the screen sets up those buttons directly.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.QuestionFtdFinishLayoutBinding
import app.util.AppUtils
import com.pribevel.db.models.QuestionModel

/**
 * Shown when an FTD question is solved: the medal earned by the solving time, the time and the
 * solved buttons.
 */
class QuestionFtdFinishLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: QuestionFtdFinishLayoutBinding =
        QuestionFtdFinishLayoutBinding.inflate(LayoutInflater.from(context))

    /**
     * Returns the binding's view on each read; nothing is copied or cached here.
     */
    val solvedBtnsLayout: SolvedBtnsLayout
        get() = binding.layoutSolvedBtns

    init {
        addView(binding.root)
    }

    fun showResult(question: QuestionModel) {
        // getMedalStars supplies a drawable resource id.
        binding.ivMedal.setImageResource(question.getMedalStars())
        // solvingTime is kept in seconds.
        binding.tvTimer.text = AppUtils.formatTimeMmSs(context, question.solvingTime * 1000)
    }
}
