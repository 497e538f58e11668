/*
 * Declares the single method CustomViewBase calls to inject a TapsView.
 */
package com.pribevel.customViews;

public interface CustomViewInjector {
  void inject(TapsView tapsView);
}
