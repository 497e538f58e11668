package com.pribevel.fragments.questions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChooseHintViewModelNameProvider implements Provider<String> {

    /**
     * Returns the same string it got, after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static String getViewModelName() {
        String str = ChooseHintViewModelName.getViewModelName();
        Preconditions.checkNotNullFromProvides(str);
        return str;
    }

    @Override
    public String get() {
        return getViewModelName();
    }
}
