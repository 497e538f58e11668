package com.pribevel.activities.gamePlay;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainSharedViewModelKeyProvider implements Provider<String> {
  /**
   * Returns the fixed name string, unchanged, after handing it to
   * Preconditions.checkNotNullFromProvides.
   */
  public static String getKey() {
    String key = MainSharedViewModelName.getName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKey();
  }
}
