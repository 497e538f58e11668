package com.pribevel.fragments.settings;

/**
 * The object from generatedComponent() is cast to this type before injecting.
 */
public interface AboutFragmentInjector {
  void inject(AboutFragment aboutFragment);
}
