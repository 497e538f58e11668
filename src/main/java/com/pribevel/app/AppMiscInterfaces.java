package com.pribevel.app;

/**
 * Abstract type joining the two listed interfaces for a single implementation.
 */
public abstract class AppMiscInterfaces implements f.a.b.b.g_2, f.a.c.a {
}
