package com.pribevel.app;

import com.pribevel.service.ServiceInjector;

/**
 * Joins ServiceInjector and the listed interfaces into one abstract type.
 */
public abstract class AppServiceInterfaces implements ServiceInjector, f.a.b.b.d_2, f.a.c.a {
}
