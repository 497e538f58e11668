/*
 * Abstract type joining ApplicationInjector with Hilt's retained-activity and service builder
 * entry points, so it can satisfy HiltApplicationBase's cast.
 */
package com.pribevel.app;

public abstract class AppApplicationInjectorBase implements ApplicationInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
