package com.pribevel.dialogs.eventDialog;

import h.a.a;

public final class EventDialogViewModelKeyProvider implements a {
    /**
     * The name is passed to c_2.d before being returned; the value itself is returned unchanged.
     */
    public static String getViewModelKey() {
        String className = EventDialogViewModelClassNames.getViewModelClassName();
        f.b.c_2.d(className);
        return className;
    }
}
