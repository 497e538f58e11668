/*
 * Abstract type pairing CustomViewInjector with Hilt's view component, matching the cast in
 * CustomViewBase.inject().
 */
package com.pribevel.app;

import com.pribevel.customViews.CustomViewInjector;

public abstract class AppCustomViewInjectorBase implements CustomViewInjector, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
}
