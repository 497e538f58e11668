package com.pribevel.fragments.questions;

import f.b.c_2;

import h.a.a;

public final class QuestionFtdViewModelNameProvider implements a {

    /**
     * Returns the same string it got, after passing it to c_2.d.
     */
    public static String getViewModelName() {
        String str = QuestionFtdViewModelName.getViewModelName();
        c_2.d(str);
        return str;
    }

}
