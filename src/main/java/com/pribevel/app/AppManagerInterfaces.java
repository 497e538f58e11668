package com.pribevel.app;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Abstract type joining the listed manager-level interfaces for a single implementation.
 */
public abstract class AppManagerInterfaces implements f.a.b.b.b, ActivityComponentManager.a_2,
    dagger.hilt.android.internal.managers.b.d_2, f.a.c.a {
}
