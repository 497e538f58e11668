package com.pribevel.activities.gamePlay;

/**
 * inject() casts the object returned by generatedComponent() to this interface.
 */
public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}
