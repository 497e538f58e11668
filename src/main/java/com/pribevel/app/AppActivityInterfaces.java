package com.pribevel.app;

import com.pribevel.activities.gamePlay.MainActivityInjector;
import com.pribevel.activities.splash.SplashActivityInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * One abstract type joining every activity-level injector and interface listed here.
 */
public abstract class AppActivityInterfaces implements MainActivityInjector, SplashActivityInjector, f.a.b.b.a,
    f.a.b.c.c.a.a_2, dagger.hilt.android.internal.managers.f_2.a, ViewComponentManager.a, f.a.c.a {
}
