/*
 * Base for TapsView that injects its dependencies from inside both constructors. It fetches the
 * view component through a lazily created ViewComponentManager and casts it to CustomViewInjector.
 */
package com.pribevel.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class CustomViewBase extends View implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  CustomViewBase(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Runs while the superclass constructor is executing, so injected fields are set before the
    // TapsView constructor body runs. The cast in inject() requires this object to be a TapsView.
    inject();
  }

  public final ViewComponentManager getComponentManager() {
    // Created on first use and kept for the life of the view.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }
  protected void inject() {
    if (!injected) {
      injected = true;
      CustomViewInjector customViewInjector = ((CustomViewInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      customViewInjector.inject((TapsView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  CustomViewBase(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    inject();
  }
}
