/*
 * Builds the navigation actions that leave the multiple-choice levels screen. One opens the
 * question screen at a given index and packs six values, including an interstitial flag, into a
 * Bundle. The other opens the market screen with only an action id. Callers use the companion
 * factories because the constructor is private.
 */
package com.pribevel.fragments.levels

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class LevelsMcFragmentDirections private constructor() {
  /**
   * Stores the six values until navigation asks for getArguments. Because it is private, the
   * factory below is the only way to create it.
   */
  private data class ActionLevelsMcFragmentToQuestionMcFragment(
    public val questionIndex: Int,
    public val totalQuestions: Int,
    public val topicId: Int,
    public val levelNum: Int,
    public val levelName: String,
    public val shouldShowInterstitial: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_levelsMcFragment_to_questionMcFragment

      @SuppressLint("RestrictedApi")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("questionIndex", this.questionIndex)
        result.putInt("totalQuestions", this.totalQuestions)
        result.putInt("topicId", this.topicId)
        result.putInt("levelNum", this.levelNum)
        result.putString("levelName", this.levelName)
        // The flag is stored as a boolean key, so a reader using getBoolean without a default
        // would get false if the key were absent.
        result.putBoolean("shouldShowInterstitial", this.shouldShowInterstitial)
        return result
      }
  }

  public companion object {
    public fun actionLevelsMcFragmentToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelsMcFragment_to_marketFragment)

    public fun actionLevelsMcFragmentToQuestionMcFragment(
      questionIndex: Int,
      totalQuestions: Int,
      topicId: Int,
      levelNum: Int,
      levelName: String,
      shouldShowInterstitial: Boolean,
    ): NavDirections = ActionLevelsMcFragmentToQuestionMcFragment(questionIndex, totalQuestions,
        topicId, levelNum, levelName, shouldShowInterstitial)
  }
}
