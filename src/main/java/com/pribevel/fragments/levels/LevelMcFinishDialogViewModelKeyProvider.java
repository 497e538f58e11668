package com.pribevel.fragments.levels;

import f.b.c_2;

import h.a.a;

public final class LevelMcFinishDialogViewModelKeyProvider implements a {
    /**
     * The name is passed to c_2.d before being returned; the value itself is returned unchanged.
     */
    public static String getViewModelKey() {
        String className = LevelMcFinishDialogViewModelClassNames.getViewModelClassName();
        c_2.d(className);
        return className;
    }
}
