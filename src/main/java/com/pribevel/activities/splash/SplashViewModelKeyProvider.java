package com.pribevel.activities.splash;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashViewModelKeyProvider implements Provider<String> {
  /**
   * Returns the fixed name string, unchanged, after handing it to
   * Preconditions.checkNotNullFromProvides.
   */
  public static String getKey() {
    String key = SplashViewModelName.getName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKey();
  }
}
