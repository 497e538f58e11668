package com.pribevel.activities.splash;

/**
 * inject() casts the object returned by generatedComponent() to this interface.
 */
public interface SplashActivityInjector {
  void inject(SplashActivity splashActivity);
}
