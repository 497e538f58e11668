/*
 * Supplies navigation directions from the FTD question screen, in the same shape as the plain
 * question screen. The self action carries topic, level, question id, position, total and level
 * name, and the market action carries no arguments. Its Bundle keys match the names
 * QuestionFtdFragmentArgs.fromBundle requires, so a self navigation yields arguments that parse
 * back without missing-key errors.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class QuestionFtdFragmentDirections private constructor() {
  private data class ActionQuestionFtdFragmentSelf(
    val topicId: Int,
    val levelNum: Int,
    val questionId: Int,
    val questionNum: Int,
    val totalQuestions: Int,
    val levelName: String
  ) : NavDirections {
    /**
     * Targets the self action on the FTD destination, so the screen reopens with whatever
     * arguments the caller passed to the factory.
     */
    override fun getActionId(): Int = R.id.action_questionFtdFragment_self

    /**
     * levelName is always put, and its type is non-null, so on the receiving side neither the
     * default nor the null check in fromBundle comes into play.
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
    public fun actionQuestionFtdFragmentSelf(
      topicId: Int,
      levelNum: Int,
      questionId: Int,
      questionNum: Int,
      totalQuestions: Int,
      levelName: String
    ): NavDirections =
        ActionQuestionFtdFragmentSelf(topicId, levelNum, questionId, questionNum, totalQuestions,
        levelName)

    public fun actionQuestionFtdFragmentToMarketFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_questionFtdFragment_to_marketFragment)
  }
}
