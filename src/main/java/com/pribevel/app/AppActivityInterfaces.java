/*
 * Abstract type that combines MainActivityInjector and SplashActivityInjector with Hilt's activity
 * component and entry-point interfaces, so one object of this type can satisfy the casts in both
 * activity bases' inject().
 */
package com.pribevel.app;

import com.pribevel.activities.gamePlay.MainActivityInjector;
import com.pribevel.activities.splash.SplashActivityInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class AppActivityInterfaces implements MainActivityInjector, SplashActivityInjector, dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
