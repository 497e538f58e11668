/*
 * Returns AboutViewModel's fully qualified class name as a fixed string key.
 */
package com.pribevel.fragments.settings;

public final class AboutViewModelKey {
  public static String getClassName() {
    return "com.pribevel.fragments.settings.AboutViewModel";
  }
}
