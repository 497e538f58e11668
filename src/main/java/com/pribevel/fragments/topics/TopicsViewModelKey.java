/*
 * Returns TopicsViewModel's fully qualified class name as a fixed key.
 */
package com.pribevel.fragments.topics;

public final class TopicsViewModelKey {
  public static String getClassName() {
    return "com.pribevel.fragments.topics.TopicsViewModel";
  }
}
