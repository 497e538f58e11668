/*
 * Abstract type combining Hilt's retained-activity component with the entry point
 * ActivityComponentManager uses to build activity components, plus the retained-lifecycle entry
 * point.
 */
package com.pribevel.app;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class AppManagerInterfaces implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
