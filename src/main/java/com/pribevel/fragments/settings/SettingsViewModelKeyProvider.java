package com.pribevel.fragments.settings;

import h.a.a;

public final class SettingsViewModelKeyProvider implements a {
  public static String getKeyName() {
    // Always the same constant from SettingsViewModelKey.
    String key = SettingsViewModelKey.getClassName();
    f.b.c_2.d(key);
    return key;
  }
}
