/*
 * Abstract type combining Hilt's view-model component with the HiltViewModelFactory entry point.
 */
package com.pribevel.app;

public abstract class AppLifecycleInterfaces implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
