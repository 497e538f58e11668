/*
 * Builds the navigation actions that leave the main screen. Actions without arguments are plain
 * ActionOnlyNavDirections holding only an action id. The two levels actions are private data
 * classes that carry the topic id and name. The companion factories return them as NavDirections,
 * so callers never see the concrete type.
 */
package com.pribevel.fragments.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class MainFragmentDirections private constructor() {
  /**
   * The argument keys "topicId" and "topicName" are the ones the levels screens read.
   */
  private data class ActionMainFragmentToLevelsFragment(
    public val topicId: Int,
    public val topicName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_levelsFragment

    /**
     * Each call builds a fresh Bundle from the two fields, so the destination always gets both the
     * id and the name.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("topicId", this.topicId)
      result.putString("topicName", this.topicName)
      return result
    }
  }

  /**
   * Takes the same arguments as the levels action, but under the action id for the MC levels
   * destination.
   */
  private data class ActionMainFragmentToLevelsMcFragment(
    public val topicId: Int,
    public val topicName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_levelsMcFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("topicId", this.topicId)
      result.putString("topicName", this.topicName)
      return result
    }
  }

  public companion object {
    /**
     * The coins area and the shop button: the market, as the header coins on every other screen.
     */
    public fun actionMainToPlay(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_marketFragment)

    public fun actionMainToLevels(topicId: Int, topicName: String): NavDirections =
        ActionMainFragmentToLevelsFragment(topicId, topicName)

    /**
     * Picks the MC levels destination; its arguments are the same as those of actionMainToLevels.
     */
    public fun actionMainToLevelsMc(topicId: Int, topicName: String): NavDirections =
        ActionMainFragmentToLevelsMcFragment(topicId, topicName)

    public fun actionMainToTopics(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_topicsFragment)

    public fun actionMainToSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment)

    public fun actionMainToChangeDbTypeDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_changeDbTypeDialogFragment)
  }
}
