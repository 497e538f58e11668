package com.pribevel.fragments.settings;

/**
 * The object from j() is cast to this type before injecting.
 */
public interface AboutFragmentInjector {
  void inject(AboutFragment aboutFragment);
}
