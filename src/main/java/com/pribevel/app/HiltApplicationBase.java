/*
 * Application base that owns the application-wide component and injects MyApplication in onCreate
 * before any other startup work.
 */
package com.pribevel.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManager<Object> {
  /**
   * The supplier builds the component with this application as its context module, and the manager
   * calls it when a component is first needed.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      ApplicationComponentImpl.Builder builder = ApplicationComponentImpl.builder();
      builder.contextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltApplicationBase.this));
      return builder.build();
    }
  });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so injected fields are already set for the rest of
    // startup. The cast requires this instance to be a MyApplication.
    ApplicationInjector applicationInjector = ((ApplicationInjector) generatedComponent());
    dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
    applicationInjector.inject((MyApplication) this);
    super.onCreate();
  }
}
