/*
 * Holds the fixed class-name string MainSharedViewModelKeyProvider returns as its key.
 */
package com.pribevel.activities.gamePlay;

public final class MainSharedViewModelName {
  public static String getName() {
    return "com.pribevel.activities.gamePlay.MainSharedViewModel";
  }
}
