/*
 * Gives the statistics screen its one navigation action, to the market, as a NavDirections holding
 * only the action id.
 */
package com.pribevel.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class StatisticsFragmentDirections private constructor() {
  public companion object {
    /**
     * No arguments are passed, so the market destination must not require any.
     */
    public fun actionToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_statisticsFragment_to_marketFragment)
  }
}
