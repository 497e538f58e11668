package com.pribevel.fragments.main;

import f.b.c_2;

import h.a.a;

public final class MainViewModelNameProvider implements a {

    /**
     * Returns the same string it got, after passing it to c_2.d.
     */
    public static String getViewModelName() {
        String str = MainViewModelName.getViewModelName();
        c_2.d(str);
        return str;
    }

}
