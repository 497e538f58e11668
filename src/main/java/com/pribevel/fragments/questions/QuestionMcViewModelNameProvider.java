package com.pribevel.fragments.questions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionMcViewModelNameProvider implements Provider<String> {

    /**
     * Returns the same string it got, after passing it to c_2.d.
     */
    public static String getViewModelName() {
        String str = QuestionMcViewModelName.getViewModelName();
        Preconditions.checkNotNullFromProvides(str);
        return str;
    }

    @Override
    public String get() {
        return getViewModelName();
    }
}
