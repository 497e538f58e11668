/*
 * Abstract type marking a component as Hilt's view-with-fragment component.
 */
package com.pribevel.app;

public abstract class AppMiscInterfaces implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
