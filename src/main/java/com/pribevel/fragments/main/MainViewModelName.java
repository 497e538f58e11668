/*
 * Returns one fixed, fully qualified class-name string, identical on every call.
 */
package com.pribevel.fragments.main;

public final class MainViewModelName {

    public static String getViewModelName() {
        return "com.pribevel.fragments.main.MainViewModel";
    }

}
