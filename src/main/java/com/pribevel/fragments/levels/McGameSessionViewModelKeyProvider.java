package com.pribevel.fragments.levels;

import f.b.c_2;

import h.a.a;

public final class McGameSessionViewModelKeyProvider implements a {
    /**
     * No fragment base shown here injects this view model; the key is used only through this
     * provider.
     */
    public static String getViewModelKey() {
        String className = McGameSessionViewModelClassNames.getViewModelClassName();
        c_2.d(className);
        return className;
    }
}
