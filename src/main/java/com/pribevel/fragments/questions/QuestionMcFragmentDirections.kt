/*
 * Builds NavDirections for the multiple-choice question screen. A self action reopens the same
 * screen with new values, and a market action carries no arguments. The self route's values are
 * packed into a new Bundle under the keys that QuestionMcFragmentArgs.fromBundle reads.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class QuestionMcFragmentDirections private constructor() {
    private data class ActionQuestionMcFragmentSelf(
        private val questionIndex: Int,
        private val totalQuestions: Int,
        private val topicId: Int,
        private val levelNum: Int,
        private val levelName: String,
        private val shouldShowInterstitial: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_questionMcFragment_self

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("questionIndex", this.questionIndex)
            result.putInt("totalQuestions", this.totalQuestions)
            result.putInt("topicId", this.topicId)
            result.putInt("levelNum", this.levelNum)
            result.putString("levelName", this.levelName)
            // This value is always written, so the receiving screen gets the caller's value rather
            // than its own fallback of true.
            result.putBoolean("shouldShowInterstitial", this.shouldShowInterstitial)
            return result
        }
    }

    companion object {
        /**
         * These defaults match the fallbacks in QuestionMcFragmentArgs. Omitting levelName or
         * shouldShowInterstitial here gives the same values as leaving those keys out of the
         * Bundle.
         */
        fun actionQuestionMcFragmentSelf(
            questionIndex: Int,
            totalQuestions: Int,
            topicId: Int,
            levelNum: Int,
            levelName: String = "\"\"",
            shouldShowInterstitial: Boolean = true
        ): NavDirections = ActionQuestionMcFragmentSelf(questionIndex, totalQuestions, topicId,
                levelNum, levelName, shouldShowInterstitial)

        fun actionQuestionMcFragmentToMarketFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_questionMcFragment_to_marketFragment)
    }
}
