/*
 * Gives a fixed, fully qualified class name as a string, unchanged between calls.
 */
package com.pribevel.fragments.questions;

public final class ChooseHintViewModelName {

    public static String getViewModelName() {
        return "com.pribevel.fragments.questions.ChooseHintDialogViewModel";
    }

}
