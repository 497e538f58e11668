package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that wires Hilt injection through a component manager and wraps its context.
 *
 * @param <VB> view binding to be used for fragment.
 */
public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends BaseDialogFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition is true only when no wrapper exists yet or the existing wrapper's
        // findActivity is this same activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Returns null when there is no super context, before attach or after detach. Otherwise
        // the wrapper is returned in place of the super context.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context parentContext) {
        super.onAttach(parentContext);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Returns the component manager, creating it lazily on first use.
     */
    public final FragmentComponentManager getComponentManager() {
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the fragment's members once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so whichever of k1 and l1 runs second does not inject again.
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Only a LoadingDialogFragment can be injected; any other subclass throws
            // ClassCastException here.
            injector.inject((LoadingDialogFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater is built from the context createContextWrapper gives for the super
        // inflater.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
