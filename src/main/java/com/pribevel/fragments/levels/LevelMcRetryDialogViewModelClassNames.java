/*
 * Returns the LevelMcRetryDialogViewModel fully qualified class name as a fixed string.
 */
package com.pribevel.fragments.levels;

public final class LevelMcRetryDialogViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.pribevel.fragments.levels.LevelMcRetryDialogViewModel";
    }
}
