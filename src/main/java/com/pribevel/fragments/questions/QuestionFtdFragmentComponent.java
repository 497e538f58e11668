package com.pribevel.fragments.questions;

/**
 * j() in QuestionFtdFragmentBase must return an implementation of this, or its cast fails.
 */
public interface QuestionFtdFragmentComponent {

    void injectQuestionFtdFragment(QuestionFtdFragment questionFtdDependency);

}
