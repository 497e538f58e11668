package com.pribevel.fragments.market;

import f.b.c_2;

import h.a.a;

public final class MarketViewModelNameProvider implements a {

    /**
     * Returns the same string it got, after passing it to c_2.d.
     */
    public static String getViewModelName() {
        String name = MarketViewModelName.getViewModelName();
        c_2.d(name);
        return name;
    }

}
