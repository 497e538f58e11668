package com.pribevel.app;

/**
 * Joins ApplicationInjector and the listed interfaces into one abstract type.
 */
public abstract class AppApplicationInjectorBase implements ApplicationInjector, dagger.hilt.android.internal.managers.b.b_2,
    dagger.hilt.android.internal.managers.g_2.a, f.a.c.a {
}
