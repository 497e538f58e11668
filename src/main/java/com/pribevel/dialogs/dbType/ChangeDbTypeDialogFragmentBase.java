/*
 * Hooks a dialog fragment into Hilt field injection. On attach it builds one context wrapper bound
 * to this fragment. It then casts the fragment's component to ChangeDbTypeDialogInjector and fills
 * the fields of the ChangeDbTypeDialogFragment subclass. A single lazily created component manager
 * backs generatedComponent and inject. getContext and the layout inflater hand out wrappers, so
 * lookups made through them resolve against this fragment.
 */
package com.pribevel.dialogs.dbType;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.BaseDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ChangeDbTypeDialogFragmentBase<VB extends androidx.viewbinding.ViewBinding> extends BaseDialogFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked creation in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Guards inject so the two onAttach overloads, or a later reattach, fill the fields only once.
   */
  private boolean injected = false;

  /**
   * Created once and then reused, so every caller of getContext() sees the same wrapper.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails if a wrapper already exists over a different activity, so a fragment cannot carry a
    // wrapper from an earlier host.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public Context getContext() {
    // Before attach there is no host context, so null is returned instead of wrapping null.
    if (super.getContext() == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so any later call skips injection even if this one throws.
      injected = true;
      ChangeDbTypeDialogInjector injector = (ChangeDbTypeDialogInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectChangeDbTypeDialogFragment((ChangeDbTypeDialogFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
  }
}
