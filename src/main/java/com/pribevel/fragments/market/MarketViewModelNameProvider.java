package com.pribevel.fragments.market;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketViewModelNameProvider implements Provider<String> {

    /**
     * Returns the same string it got, after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static String getViewModelName() {
        String name = MarketViewModelName.getViewModelName();
        Preconditions.checkNotNullFromProvides(name);
        return name;
    }

    @Override
    public String get() {
        return getViewModelName();
    }
}
