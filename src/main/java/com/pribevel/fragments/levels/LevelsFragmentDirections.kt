/*
 * Builds the navigation actions that leave the levels screen. One action carries five topic and
 * level values to the all-questions screen inside a Bundle. The other two only name an action id
 * and pass no arguments. The constructor is private, so callers get instances only through the
 * companion factories.
 */
package com.pribevel.fragments.levels

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class LevelsFragmentDirections private constructor() {
  /**
   * Holds the five values until getArguments writes them out. As a data class, two instances with
   * equal fields compare equal.
   */
  private data class ActionLevelsFragmentToAllQuestionsFragment(
    public val topicId: Int,
    public val levelNum: Int,
    public val topicType: Int,
    public val topicTitle: String,
    public val levelName: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_levelsFragment_to_allQuestionsFragment

      @SuppressLint("RestrictedApi")
    public override fun getArguments(): Bundle {
        // Each key string has to match the name the destination reads back from the Bundle, or
        // that screen will find the key missing.
        val result = Bundle()
        result.putInt("topicId", this.topicId)
        result.putInt("levelNum", this.levelNum)
        result.putInt("topicType", this.topicType)
        result.putString("topicTitle", this.topicTitle)
        result.putString("levelName", this.levelName)
        return result
      }
  }

  public companion object {
    public fun actionLevelsFragmentToAllQuestionsFragment(
      topicId: Int,
      levelNum: Int,
      topicType: Int,
      topicTitle: String,
      levelName: String,
    ): NavDirections = ActionLevelsFragmentToAllQuestionsFragment(topicId, levelNum, topicType,
        topicTitle, levelName)

    public fun actionLevelsFragmentToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelsFragment_to_marketFragment)

    public fun actionLevelsFragmentBack(): NavDirections =
        ActionOnlyNavDirections(R.id.action_levelsFragment_back)
  }
}
