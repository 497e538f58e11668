/*
 * Supplies StatisticsViewModel's class-name key, checked non-null, from a static method that
 * Provider.get forwards to.
 */
package com.pribevel.fragments.settings;

import javax.inject.Provider;

public final class StatisticsViewModelKeyProvider implements Provider<String> {
  public static String getKeyName() {
    String key = StatisticsViewModelKey.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKeyName();
  }
}
