/*
 * Holds the fixed class-name string SplashViewModelKeyProvider returns as its key.
 */
package com.pribevel.activities.splash;

public final class SplashViewModelName {
  public static String getName() {
    return "com.pribevel.activities.splash.SplashViewModel";
  }
}
