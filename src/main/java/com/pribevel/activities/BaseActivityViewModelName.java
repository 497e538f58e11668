/*
 * Holds the fixed class-name string that BaseActivityViewModelKeyProvider returns as its key.
 */
package com.pribevel.activities;

public final class BaseActivityViewModelName {
  public static String getName() {
    return "com.pribevel.activities.BaseActivitySharedViewModel";
  }
}
