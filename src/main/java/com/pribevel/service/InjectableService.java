/*
 * Base for Hilt services. It lazily creates one ServiceComponentManager, exposes that manager's
 * generated component, and injects the subclass's fields once in onCreate, before the lifecycle
 * superclass runs.
 */
package com.pribevel.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableService extends LifecycleService implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    /**
     * The field is volatile so that the double-checked creation in getComponentManager publishes a
     * fully built manager to other threads; componentLock guards the slow path.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    /**
     * Package-private constructor, so only classes in this package can extend it.
     */
    InjectableService() {
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects the service's fields only on the first call.
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so any later call skips injection.
            injected = true;
            ((ServiceInjector) generatedComponent()).inject(UnsafeCasts.<MigrationDbService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate so that the fields are set before the base
        // lifecycle work runs.
        injectIfNeeded();
        super.onCreate();
    }
}
