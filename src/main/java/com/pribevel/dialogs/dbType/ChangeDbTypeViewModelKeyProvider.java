package com.pribevel.dialogs.dbType;

public final class ChangeDbTypeViewModelKeyProvider implements h.a.a {
    /**
     * The name is passed to c_2.d before being returned; the value itself is returned unchanged.
     */
    public static String getViewModelKey() {
        String className = ChangeDbTypeViewModelClassNames.getViewModelClassName();
        f.b.c_2.d(className);
        return className;
    }
}
