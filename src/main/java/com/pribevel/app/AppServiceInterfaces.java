/*
 * Abstract type pairing ServiceInjector with Hilt's service component interface.
 */
package com.pribevel.app;

import com.pribevel.service.ServiceInjector;

public abstract class AppServiceInterfaces implements ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
