/*
 * Supplies navigation directions from the question screen. One action reopens the same destination
 * with six arguments; the other goes to the market screen with none. The self action packs its
 * fields into a Bundle under fixed string keys, the same names QuestionFtdFragmentArgs.fromBundle
 * reads back, so renaming a key here means renaming it wherever arguments are read.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class QuestionFragmentDirections private constructor() {
  private data class ActionQuestionFragmentSelf(
    val topicId: Int,
    val levelNum: Int,
    val questionId: Int,
    val questionNum: Int,
    val totalQuestions: Int,
    val levelName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_questionFragment_self

    /**
     * A new Bundle is built on each call. The five numbers go in with putInt and levelName with
     * putString.
     */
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
    public fun actionQuestionFragmentSelf(
      topicId: Int,
      levelNum: Int,
      questionId: Int,
      questionNum: Int,
      totalQuestions: Int,
      levelName: String
    ): NavDirections =
        ActionQuestionFragmentSelf(topicId, levelNum, questionId, questionNum, totalQuestions,
        levelName)

    /**
     * ActionOnlyNavDirections carries only the action id, so the market destination receives an
     * empty argument Bundle.
     */
    public fun actionQuestionFragmentToMarketFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_questionFragment_to_marketFragment)
  }
}
