/*
 * Supplies the ChangeDbTypeDialogViewModel fully qualified class name as a constant.
 */
package com.pribevel.dialogs.dbType;

public final class ChangeDbTypeViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.pribevel.dialogs.dbType.ChangeDbTypeDialogViewModel";
    }
}
