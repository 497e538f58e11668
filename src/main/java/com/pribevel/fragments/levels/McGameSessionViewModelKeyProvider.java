/*
 * Provides the McGameSessionViewModel class name as a String, both statically and through
 * Provider.get, which delegates to it. The name is null-checked with checkNotNullFromProvides and
 * then returned unchanged.
 */
package com.pribevel.fragments.levels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class McGameSessionViewModelKeyProvider implements Provider<String> {
    public static String getViewModelKey() {
        String className = McGameSessionViewModelClassNames.getViewModelClassName();
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
