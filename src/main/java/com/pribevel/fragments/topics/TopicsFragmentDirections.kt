/*
 * Packages the navigation requests that leave the topics screen. Two of them carry a topic to one
 * of two level screens. The third goes to the market screen with no arguments. The two
 * argument-carrying requests are private data classes that can only be reached through the
 * companion factory, which returns them typed as NavDirections. Each one pairs a fixed action id
 * with a freshly built Bundle.
 */
package com.pribevel.fragments.topics

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class TopicsFragmentDirections {
  private data class ActionTopicsFragmentToLevelsFragment(
    public val topicId: Int,
    public val topicName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_topicsFragment_to_levelsFragment

    /**
     * Builds a new Bundle on each call, storing topicId as an Int and topicName as a String under
     * exactly those keys.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("topicId", this.topicId)
        result.putString("topicName", this.topicName)
        return result
      }
  }

  private data class ActionTopicsFragmentToLevelsMcFragment(
    public val topicId: Int,
    public val topicName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_topicsFragment_to_levelsMcFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("topicId", this.topicId)
        result.putString("topicName", this.topicName)
        return result
      }
  }

  public companion object Factory {
    public fun actionToLevelsFragment(topicId: Int, topicName: String): NavDirections =
        ActionTopicsFragmentToLevelsFragment(topicId, topicName)

    public fun actionToLevelsMcFragment(topicId: Int, topicName: String): NavDirections =
        ActionTopicsFragmentToLevelsMcFragment(topicId, topicName)

    public fun actionToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_topicsFragment_to_marketFragment)
  }
}
