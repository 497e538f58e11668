package com.pribevel.fragments.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainViewModelNameProvider implements Provider<String> {

    /**
     * Returns the same string it got, after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static String getViewModelName() {
        String str = MainViewModelName.getViewModelName();
        Preconditions.checkNotNullFromProvides(str);
        return str;
    }

    @Override
    public String get() {
        return getViewModelName();
    }
}
