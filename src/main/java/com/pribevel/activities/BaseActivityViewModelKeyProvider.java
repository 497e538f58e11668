package com.pribevel.activities;

import f.b.c_2;

import h.a.a;

public final class BaseActivityViewModelKeyProvider implements a {
  /**
   * The key is the fixed name string, handed to c_2.d and then returned as the same reference.
   */
  public static String getKey() {
    String key = BaseActivityViewModelName.getName();
    c_2.d(key);
    return key;
  }
}
