package com.pribevel.activities;

import f.b.c_2;

import h.a.a;

public final class ActivityViewModelKeyProvider implements a {
  /**
   * Returns ActivityViewModelName.getName() unchanged after passing it to c_2.d.
   */
  public static String getKey() {
    String key = ActivityViewModelName.getName();
    c_2.d(key);
    return key;
  }
}
