package com.pribevel.activities.splash;

import f.b.c_2;

import h.a.a;

public final class SplashViewModelKeyProvider implements a {
  /**
   * Returns the fixed name string, unchanged, after handing it to c_2.d.
   */
  public static String getKey() {
    String key = SplashViewModelName.getName();
    c_2.d(key);
    return key;
  }
}
