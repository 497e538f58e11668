package com.pribevel.fragments.levels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LevelMcRetryDialogViewModelKeyProvider implements Provider<String> {
    /**
     * The name is passed to Preconditions.checkNotNullFromProvides before being returned; the
     * value itself is returned unchanged.
     */
    public static String getViewModelKey() {
        String className = LevelMcRetryDialogViewModelClassNames.getViewModelClassName();
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
