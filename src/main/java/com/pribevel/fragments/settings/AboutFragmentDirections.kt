/*
 * Gives the about screen its one navigation action, to the market, as a NavDirections holding only
 * the action id.
 */
package com.pribevel.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class AboutFragmentDirections private constructor() {
  public companion object {
    /**
     * No arguments are passed, so the market destination must not require any.
     */
    public fun actionToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aboutFragment_to_marketFragment)
  }
}
