/*
 * Builds NavDirections for the three routes out of the all-questions screen: to the question
 * screen, to the Ftd question screen, and to the market screen. The two question routes carry the
 * same six values in private data classes. These report their action id and pack the values into a
 * fresh Bundle on every getArguments call. The market route carries no arguments. Callers reach
 * all of these only through the companion factories, because the outer constructor and both data
 * classes are private.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class AllQuestionsFragmentDirections private constructor() {
    /**
     * As a data class it gets equals and hashCode over all six values, so two directions built
     * from the same values compare equal.
     */
    private data class ActionAllQuestionsFragmentToQuestionFragment(
        private val topicId: Int,
        private val levelNum: Int,
        private val questionId: Int,
        private val questionNum: Int,
        private val totalQuestions: Int,
        private val levelName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_allQuestionsFragment_to_questionFragment

        override fun getArguments(): Bundle {
            // The keys must match the names the destination's argument reader looks up. levelName
            // is the only string; the rest are ints.
            val result = Bundle()
            result.putInt("topicId", this.topicId)
            result.putInt("levelNum", this.levelNum)
            result.putInt("questionId", this.questionId)
            result.putInt("questionNum", this.questionNum)
            result.putInt("totalQuestions", this.totalQuestions)
            result.putString("levelName", this.levelName)
            return result
        }
    }

    /**
     * It has the same values and keys as the question-screen class above, and only the action id
     * differs. A change to the argument list has to be made in both.
     */
    private data class ActionAllQuestionsFragmentToQuestionFtdFragment(
        private val topicId: Int,
        private val levelNum: Int,
        private val questionId: Int,
        private val questionNum: Int,
        private val totalQuestions: Int,
        private val levelName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_allQuestionsFragment_to_questionFtdFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("topicId", this.topicId)
            result.putInt("levelNum", this.levelNum)
            result.putInt("questionId", this.questionId)
            result.putInt("questionNum", this.questionNum)
            result.putInt("totalQuestions", this.totalQuestions)
            result.putString("levelName", this.levelName)
            return result
        }
    }

    companion object {
        fun actionAllQuestionsFragmentToQuestionFragment(
            topicId: Int,
            levelNum: Int,
            questionId: Int,
            questionNum: Int,
            totalQuestions: Int,
            levelName: String
        ): NavDirections = ActionAllQuestionsFragmentToQuestionFragment(topicId, levelNum,
                questionId, questionNum, totalQuestions, levelName)

        fun actionAllQuestionsFragmentToQuestionFtdFragment(
            topicId: Int,
            levelNum: Int,
            questionId: Int,
            questionNum: Int,
            totalQuestions: Int,
            levelName: String
        ): NavDirections = ActionAllQuestionsFragmentToQuestionFtdFragment(topicId, levelNum,
                questionId, questionNum, totalQuestions, levelName)

        /**
         * ActionOnlyNavDirections pairs the action id with an empty argument Bundle.
         */
        fun actionAllQuestionsFragmentToMarketFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allQuestionsFragment_to_marketFragment)
    }
}
