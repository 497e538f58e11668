/*
 * Supplies TopicsViewModel's class-name key, checked non-null, through a static method that
 * Provider.get delegates to.
 */
package com.pribevel.fragments.topics;

import javax.inject.Provider;

public final class TopicsViewModelKeyProvider implements Provider<String> {
  public static String getKeyName() {
    String key = TopicsViewModelKey.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKeyName();
  }
}
