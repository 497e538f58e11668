package com.pribevel.activities;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseActivityViewModelKeyProvider implements Provider<String> {
  /**
   * The key is the fixed name string, handed to Preconditions.checkNotNullFromProvides and then
   * returned as the same reference.
   */
  public static String getKey() {
    String key = BaseActivityViewModelName.getName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKey();
  }
}
