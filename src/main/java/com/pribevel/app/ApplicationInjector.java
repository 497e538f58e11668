package com.pribevel.app;

/**
 * onCreate casts the object returned by generatedComponent() to this interface.
 */
public interface ApplicationInjector {
  void inject(MyApplication myApplication);
}
