/*
 * Returns StatisticsViewModel's fully qualified class name as a fixed key.
 */
package com.pribevel.fragments.settings;

public final class StatisticsViewModelKey {
  public static String getClassName() {
    return "com.pribevel.fragments.settings.StatisticsViewModel";
  }
}
