/*
 * Assigns an AnalyticsLogger to AboutViewModel.analytics; calling again replaces the earlier
 * logger.
 */
package com.pribevel.fragments.settings;

import app.managers.AnalyticsLogger;

public final class AboutViewModelMembersInjector {
  public static void injectDependency(AboutViewModel instance, AnalyticsLogger dependency) {
    instance.analytics = dependency;
  }
}
