/*
 * Makes QuestionMcFragment ready at attach time by filling its dependency fields once. onAttach,
 * in either form, creates contextWrapper if needed and then calls injectIfNeeded, which gets the
 * component from the lazily made componentManager, casts it to QuestionMcFragmentComponent and
 * injects this as a QuestionMcFragment. getContext, onGetLayoutInflater and the view model factory
 * all return Hilt-wrapped values.
 */
package com.pribevel.fragments.questions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.fragments.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for QuestionMcFragment: wraps the fragment context and injects the fragment once on attach.
 */
public abstract class QuestionMcFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built once, from the context super.getContext() holds at that moment, and never reset in
     * this class.
     */
    private ContextWrapper contextWrapper;
    /**
     * Written once under componentManagerLock; volatile lets the fast path read it without the
     * lock.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Plain boolean, not volatile, read and written only inside injectIfNeeded.
     */
    private boolean injected = false;

    public QuestionMcFragmentBase() {
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Lets a kept wrapper through only when it belongs to the activity now attaching;
        // otherwise checkState throws IllegalStateException.
        Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before attach or after detach there is no base context to wrap, so null is returned.
        if (super.getContext() == null) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            // Uses super.getContext() here, since the overridden getContext calls ensureContext
            // and would recurse before the field is set.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory becomes the delegate of Hilt's factory, which ViewModelProvider
        // uses when this fragment is the owner.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        // Called at most once per instance, from componentManager() while it holds the lock.
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            QuestionMcFragmentComponent component = (QuestionMcFragmentComponent) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException unless the runtime class is QuestionMcFragment or a
            // subclass; the flag above is already set.
            component.injectQuestionMcFragment((QuestionMcFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater from BaseFragment in a new wrapper on each call.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

}
