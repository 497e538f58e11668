package com.pribevel.fragments.levels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0;

import app.core.dialogs.RetryDialogHost;

import d.v.a;

import dagger.hilt.android.internal.managers.f_2;

import f.a.c.b;
import f.a.c.c_2;

/**
 * Hilt base for LevelMcRetryDialogFragment; subclasses must be that exact type or the cast in
 * inject() fails.
 */
public abstract class LevelMcRetryDialogFragmentBase<VB extends a> extends RetryDialogHost<VB> implements b {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.l0(), this);
    }
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
  }

  @Override
  public void k1(Activity activity) {
    super.k1(activity);
    ContextWrapper wrapper = contextWrapper;
    c_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public Context l0() {
    if (super.l0() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void l1(Context context) {
    super.l1(context);
    initContextWrapper();
    inject();
  }

  @Override
  public f0.b m0() {
    return f.a.b.c.c.a.b(this, super.m0());
  }

  /**
   * Double-checked locking; the volatile field makes the published manager visible to other
   * threads without the lock.
   */
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    // The flag is set first, so both attach callbacks together inject only once.
    if (!injected) {
      injected = true;
      LevelMcRetryDialogInjector injector = (LevelMcRetryDialogInjector) j();
      f.a.c.d_2.a(this);
      injector.injectLevelMcRetryDialogFragment((LevelMcRetryDialogFragment) this);
    }
  }

  @Override
  public LayoutInflater x1(Bundle bundle) {
    return LayoutInflater.from(f_2.c(super.x1(bundle), this));
  }
}
