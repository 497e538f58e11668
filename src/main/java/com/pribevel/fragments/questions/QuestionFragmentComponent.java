package com.pribevel.fragments.questions;

/**
 * generatedComponent() in QuestionFragmentBase must return an implementation of this, or its cast fails.
 */
public interface QuestionFragmentComponent {

    void injectQuestionFragment(QuestionFragment fragment);

}
