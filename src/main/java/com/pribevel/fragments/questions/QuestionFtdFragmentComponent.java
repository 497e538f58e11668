package com.pribevel.fragments.questions;

/**
 * generatedComponent() in QuestionFtdFragmentBase must return an implementation of this, or its
 * cast fails.
 */
public interface QuestionFtdFragmentComponent {

    void injectQuestionFtdFragment(QuestionFtdFragment questionFtdDependency);

}
