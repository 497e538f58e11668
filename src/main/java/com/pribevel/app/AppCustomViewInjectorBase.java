package com.pribevel.app;

import com.pribevel.customViews.CustomViewInjector;

/**
 * Joins CustomViewInjector and the listed interfaces into one abstract type.
 */
public abstract class AppCustomViewInjectorBase implements CustomViewInjector, f.a.b.b.e_2, f.a.c.a {
}
