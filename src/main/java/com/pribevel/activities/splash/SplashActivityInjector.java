package com.pribevel.activities.splash;

/**
 * inject() casts the object returned by j() to this interface.
 */
public interface SplashActivityInjector {
  void inject(SplashActivity splashActivity);
}
