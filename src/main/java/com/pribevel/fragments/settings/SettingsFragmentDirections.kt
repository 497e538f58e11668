/*
 * Builds the settings screen's navigation actions: about, statistics, the db type change dialog
 * and the market. Each call returns a new ActionOnlyNavDirections holding only the action id from
 * the generated resources, which the caller then hands to navigation.
 */
package com.pribevel.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.logoquizmc.R

class SettingsFragmentDirections private constructor() {
  /**
   * None of these actions carries arguments, so their destinations must not require any.
   */
  public companion object {
    public fun actionToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment)

    public fun actionToStatisticsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_statisticsFragment)

    public fun actionToChangeDbTypeDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_changeDbTypeDialogFragment)

    public fun actionToMarketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_marketFragment)
  }
}
