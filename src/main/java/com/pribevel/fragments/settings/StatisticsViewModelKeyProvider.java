package com.pribevel.fragments.settings;

import h.a.a;

public final class StatisticsViewModelKeyProvider implements a {
  public static String getKeyName() {
    // Always the same constant from StatisticsViewModelKey.
    String key = StatisticsViewModelKey.getClassName();
    f.b.c_2.d(key);
    return key;
  }
}
