/*
 * Supplies AboutViewModel's class-name key, checked non-null, through a static method that
 * Provider.get delegates to.
 */
package com.pribevel.fragments.settings;

import javax.inject.Provider;

public final class AboutViewModelKeyProvider implements Provider<String> {
  public static String getKeyName() {
    String key = AboutViewModelKey.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  @Override
  public String get() {
    return getKeyName();
  }
}
