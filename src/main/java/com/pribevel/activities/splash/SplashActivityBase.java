/*
 * Base for SplashActivity that hooks injection into the activity lifecycle. The constructor
 * registers a context-available listener whose callback runs inject(). inject() gets the activity
 * component from a lazily created ActivityComponentManager, casts it to SplashActivityInjector and
 * injects this instance, once.
 */
package com.pribevel.activities.splash;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pribevel.activities.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class SplashActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked getter never hands another thread a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  SplashActivityBase() {
    super();
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked test skips locking once the manager exists, and the locked test stops two
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (lock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag makes inject() a one-time call, so later context callbacks return without
      // injecting again.
      injected = true;
      SplashActivityInjector splashActivityInjector = ((SplashActivityInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Needs the runtime class to be SplashActivity; any other subclass throws ClassCastException
      // here.
      splashActivityInjector.inject((SplashActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
