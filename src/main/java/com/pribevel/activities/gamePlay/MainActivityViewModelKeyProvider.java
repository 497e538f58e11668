package com.pribevel.activities.gamePlay;

import f.b.c_2;

import h.a.a;

public final class MainActivityViewModelKeyProvider implements a {
  /**
   * Returns the fixed name string, unchanged, after handing it to c_2.d.
   */
  public static String getKey() {
    String key = MainActivityViewModelName.getName();
    c_2.d(key);
    return key;
  }
}
