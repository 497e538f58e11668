package com.pribevel.app;

/**
 * Abstract type joining the listed lifecycle-related interfaces for one implementation.
 */
public abstract class AppLifecycleInterfaces implements f.a.b.b.f_2, f.a.b.c.c.c_2.b, f.a.c.a {
}
