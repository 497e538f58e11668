package com.pribevel.fragments.questions;

import f.b.c_2;

import h.a.a;

public final class QuestionViewModelNameProvider implements a {

    /**
     * Returns the same string it got, after passing it to c_2.d.
     */
    public static String getViewModelName() {
        String str = QuestionViewModelName.getViewModelName();
        c_2.d(str);
        return str;
    }

}
