package com.pribevel.fragments.market;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0;

import app.base.fragments.BaseFragment;

/**
 * Hilt base for MarketFragment: wraps the fragment context and injects the fragment once on attach.
 */
public abstract class MarketFragmentBase<VB extends d.v.a> extends BaseFragment<VB> implements f.a.c.b {

    private ContextWrapper contextWrapper;
    /**
     * Volatile so a reference published inside the lock is seen by callers that skip the lock.
     */
    private volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    /**
     * The lock is final, so it has to be assigned here before the constructor ends.
     */
    public MarketFragmentBase() {
        componentManagerLock = new Object();
        injected = false;
    }

    @Override
    public final Object j() {
        return componentManager().j();
    }


    @Override
    public void k1(Activity activity) {
        super.k1(activity);
        ContextWrapper wrapper = contextWrapper;
        // Uses the wrapper read before ensureContext runs, so the first attach always passes and
        // any later attach must bring the same activity.
        f.a.c.c_2.c(wrapper == null || dagger.hilt.android.internal.managers.f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The wrapper is created once and kept, even if a later attach supplies another context.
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
     * Double-checked locking: createComponentManager runs at most once per instance, and later
     * calls skip the lock.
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
            // Set before injecting, so k1 and l1 together inject only once, and a throwing
            // injection is not retried.
            injected = true;
            MarketFragmentComponent component = (MarketFragmentComponent) j();
            f.a.c.d_2.a(this);
            // Only a MarketFragment subclass can use this base; any other fails this cast on first
            // attach.
            component.injectMarketFragment((MarketFragment) this);
        }
    }

    @Override
    public LayoutInflater x1(Bundle bundle) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.f_2.c(super.x1(bundle), this));
    }

}
