/*
 * Assigns an AnalyticsLogger to SettingsViewModel.analyticsEventsManager; a later call replaces
 * the earlier value.
 */
package com.pribevel.fragments.settings;

import app.managers.AnalyticsLogger;

public final class SettingsViewModelMembersInjector {
  public static void injectDependency(SettingsViewModel instance,
      AnalyticsLogger analyticsEventsManager) {
    instance.analyticsEventsManager = analyticsEventsManager;
  }
}
