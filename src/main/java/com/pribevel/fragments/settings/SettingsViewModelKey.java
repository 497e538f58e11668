/*
 * Returns SettingsViewModel's fully qualified class name as a fixed key.
 */
package com.pribevel.fragments.settings;

public final class SettingsViewModelKey {
  public static String getClassName() {
    return "com.pribevel.fragments.settings.SettingsViewModel";
  }
}
