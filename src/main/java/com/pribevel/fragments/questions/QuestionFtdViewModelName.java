/*
 * Returns a constant, fully qualified class-name string that never changes between calls.
 */
package com.pribevel.fragments.questions;

public final class QuestionFtdViewModelName {

    public static String getViewModelName() {
        return "com.pribevel.fragments.questions.QuestionFtdViewModel";
    }

}
