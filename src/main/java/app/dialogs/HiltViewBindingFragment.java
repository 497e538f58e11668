package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0;

import d.v.a;

import dagger.hilt.android.internal.managers.f_2;

import f.a.c.b;
import f.a.c.c_2;

/**
 * Base fragment that wires Hilt injection through a component manager and wraps its context.
 *
 * @param <VB> view binding to be used for fragment.
 */
public abstract class HiltViewBindingFragment<VB extends a> extends RetryDialogHost<VB> implements b {

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper contextWrapper;

    @Override
    public final Object j() {
        return getComponentManager().j();
    }

    @Override
    public void k1(Activity activity) {
        super.k1(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition is true only when no wrapper exists yet or the existing wrapper's f_2.d is
        // this same activity.
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context l0() {
        // Returns null only when neither a super context nor a wrapper exists. Otherwise the
        // wrapper is returned in place of the super context.
        if (super.l0() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void l1(Context parentContext) {
        super.l1(parentContext);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public f0.b m0() {
        return f.a.b.c.c.a.b(this, super.m0());
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.l0(), this);
        }
    }

    /**
     * Returns the component manager, creating it lazily on first use.
     */
    public final f_2 getComponentManager() {
        // Created at most once. The second null check under the lock stops two threads from both
        // creating it.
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

    /**
     * Injects the fragment's members once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so whichever of k1 and l1 runs second does not inject again.
            injected = true;
            FragmentInjector injector = (FragmentInjector) j();
            f.a.c.d_2.a(this);
            // Only a LoadingDialogFragment can be injected; any other subclass throws
            // ClassCastException here.
            injector.inject((LoadingDialogFragment) this);
        }
    }

    @Override
    public LayoutInflater x1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.x1(savedInstanceState);
        // The returned inflater is built from the context f_2.c gives for the super inflater.
        return LayoutInflater.from(f_2.c(inflater, this));
    }
}
