package com.pribevel.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0;

import app.base.fragments.BaseFragment;

import d.v.a;

import f.a.c.b;
import f.a.c.c_2;

/**
 * Hilt base for MainFragment: wraps the fragment context and injects the fragment once on attach.
 */
public abstract class MainFragmentBase<VB extends a> extends BaseFragment<VB> implements b {
  /**
   * Built once, from the context super.l0() holds at that moment, and never reset in this class.
   */
  private ContextWrapper contextWrapper;
  private volatile dagger.hilt.android.internal.managers.f_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;


  @Override
  public final Object j() {
    return componentManager().j();
  }

  @Override
  public void k1(Activity activity) {
    super.k1(activity);
    ContextWrapper wrapper = contextWrapper;
    // Uses the wrapper read before ensureContext runs, so the first attach always passes and any
    // later attach must bring the same activity.
    c_2.c(wrapper == null || dagger.hilt.android.internal.managers.f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public Context l0() {
    // Null only while no context has been seen; once built, the wrapper is returned even if
    // super.l0() later gives null.
    if (super.l0() == null && contextWrapper == null) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.l0(), this);
    }
  }

  @Override
  public void l1(Context context) {
    super.l1(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public f0.b m0() {
    return f.a.b.c.c.a.b(this, super.m0());
  }

  /**
   * Double-checked locking: the volatile field lets later reads skip the lock, and
   * createComponentManager runs at most once per instance.
   */
  public final dagger.hilt.android.internal.managers.f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.f_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so k1 and l1 together inject only once, and a cast or injection that
      // throws is not retried.
      injected = true;
      MainFragmentComponent component = (MainFragmentComponent) j();
      f.a.c.d_2.a(this);
      // Only a MainFragment subclass can use this base; any other fails this cast on first attach.
      component.injectMainFragment((MainFragment) this);
    }
  }

  @Override
  public LayoutInflater x1(Bundle bundle) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.f_2.c(super.x1(bundle), this));
  }
}
