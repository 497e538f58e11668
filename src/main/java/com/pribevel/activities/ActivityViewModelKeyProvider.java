/*
 * Supplies the activity view-model name from ActivityViewModelName as a javax.inject Provider;
 * get() only delegates to the static getKey(), so both paths return the same string.
 */
package com.pribevel.activities;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityViewModelKeyProvider implements Provider<String> {
  /**
   * Returns ActivityViewModelName.getName() unchanged after passing it to
   * Preconditions.checkNotNullFromProvides.
   */
  public static String getKey() {
    String key = ActivityViewModelName.getName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKey();
  }
}
