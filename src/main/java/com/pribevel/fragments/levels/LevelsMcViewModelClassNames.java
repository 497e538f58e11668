/*
 * Returns the LevelsMcViewModel fully qualified class name as a constant.
 */
package com.pribevel.fragments.levels;

public final class LevelsMcViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.pribevel.fragments.levels.LevelsMcViewModel";
    }
}
