package com.pribevel.fragments.topics;

/**
 * The object from generatedComponent() is cast to this type before injecting.
 */
public interface TopicsFragmentInjector {
  void inject(TopicsFragment topicsFragment);
}
