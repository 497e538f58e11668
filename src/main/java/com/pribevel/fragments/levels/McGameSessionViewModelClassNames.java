/*
 * Supplies the McGameSessionViewModel fully qualified class name as a constant.
 */
package com.pribevel.fragments.levels;

public final class McGameSessionViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.pribevel.fragments.levels.McGameSessionViewModel";
    }
}
