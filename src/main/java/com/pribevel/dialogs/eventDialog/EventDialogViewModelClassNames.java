/*
 * Returns one view model's fully qualified class name as a fixed string.
 */
package com.pribevel.dialogs.eventDialog;

public final class EventDialogViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.pribevel.dialogs.eventDialog.EventDialogViewModel";
    }
}
