package com.pribevel.fragments.questions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionViewModelNameProvider implements Provider<String> {

    /**
     * Returns the same string it got, after passing it to checkNotNullFromProvides.
     */
    public static String getViewModelName() {
        String str = QuestionViewModelName.getViewModelName();
        Preconditions.checkNotNullFromProvides(str);
        return str;
    }

    @Override
    public String get() {
        return getViewModelName();
    }
}
