package com.pribevel.activities.gamePlay;

/**
 * inject() casts the object returned by j() to this interface.
 */
public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}
