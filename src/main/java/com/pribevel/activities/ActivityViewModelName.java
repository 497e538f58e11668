/*
 * Hard-coded fully qualified name of BaseActivityViewModel; renaming that class does not update
 * it.
 */
package com.pribevel.activities;

public final class ActivityViewModelName {
  public static String getName() {
    return "com.pribevel.activities.BaseActivityViewModel";
  }
}
