package com.pribevel.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core.fragments.BaseFragment;

import d.v.a;

/**
 * The inject step casts this to StatisticsFragment, so only StatisticsFragment may extend this
 * class.
 */
public abstract class HiltStatisticsFragment<VB extends a> extends BaseFragment<VB> implements f.a.c.b {
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject; this flag keeps injection to one run.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object j() {
    return componentManager().generatedComponent();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // componentContext is never reset, so a second attach to another activity would keep the first
    // activity's wrapper.
    f.a.c.c_2.c(
        wrapperContext == null ||
            dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before attach there is no base context to wrap, so null is returned instead.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return f.a.b.c.c.a.b(
            this, super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists yet.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * Creates the component manager. Subclasses may override this to provide a custom
   * {@link dagger.hilt.android.internal.managers.FragmentComponentManager} to this Fragment.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /** Injects this fragment's members once, through the generated component. */
  protected void inject() {
    if (!injected) {
      // Set before the cast and injection, so a failure there is not retried on a later attach.
      injected = true;
      StatisticsFragmentInjector injector = (StatisticsFragmentInjector) j();
      f.a.c.d_2.a(this);
      injector.inject((StatisticsFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated here get the component-aware wrapper rather than the plain context.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
