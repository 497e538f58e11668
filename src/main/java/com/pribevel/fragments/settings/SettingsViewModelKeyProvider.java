/*
 * Supplies SettingsViewModel's class-name key, checked non-null, via a static method that
 * Provider.get simply calls.
 */
package com.pribevel.fragments.settings;

import javax.inject.Provider;

public final class SettingsViewModelKeyProvider implements Provider<String> {
  public static String getKeyName() {
    String key = SettingsViewModelKey.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKeyName();
  }
}
