/*
 * Serves as the abstract base a settings fragment extends so Hilt can inject it. Attaching wraps
 * the host context with a Hilt fragment context and then injects through the generated component,
 * cast to SettingsFragmentInjector. One lazily created component manager backs both
 * generatedComponent and inject, and the single wrapped context is what getContext returns.
 * Injection depends on attach having happened, because the component is derived from the attached
 * context; the layout inflater and default ViewModel factory are routed through Hilt as well.
 */
package com.pribevel.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragments.BaseFragment;

import androidx.viewbinding.ViewBinding;

public abstract class HiltSettingsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created once, when attach or getContext first finds a base context, and kept afterwards; no
   * code here resets it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so a thread reading it outside the lock in componentManager sees a fully constructed
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injecting, which makes every later attach skip injection.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Fails when an existing wrapper belongs to another activity than the one now attaching; a
    // null wrapper on first attach always passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrapperContext == null ||
            dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before attach or after detach there is no base context to wrap, so null is returned instead.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads call inject, so the flag keeps one attach from injecting twice.
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes ViewModel creation through Hilt's fragment factory, passing this fragment and the
    // superclass's default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // First test avoids locking on the common path; the second, under the lock, ensures only one
    // thread creates the manager.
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
      injected = true;
      // A ClassCastException results if the component does not implement SettingsFragmentInjector.
      SettingsFragmentInjector injector = (SettingsFragmentInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Requires this object to actually be a SettingsFragment.
      injector.inject((SettingsFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapped with this fragment, through which they can reach its
    // component.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
