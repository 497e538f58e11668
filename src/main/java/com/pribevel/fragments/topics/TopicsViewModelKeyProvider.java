package com.pribevel.fragments.topics;

import h.a.a;

public final class TopicsViewModelKeyProvider implements a {
  public static String getKeyName() {
    // Always the same constant from TopicsViewModelKey.
    String key = TopicsViewModelKey.getClassName();
    f.b.c_2.d(key);
    return key;
  }
}
