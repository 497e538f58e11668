package com.pribevel.fragments.settings;

import h.a.a;

public final class AboutViewModelKeyProvider implements a {
  public static String getKeyName() {
    // Always the same constant from AboutViewModelKey.
    String key = AboutViewModelKey.getClassName();
    f.b.c_2.d(key);
    return key;
  }
}
