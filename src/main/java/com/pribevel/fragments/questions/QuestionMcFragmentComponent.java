package com.pribevel.fragments.questions;

/**
 * generatedComponent() in QuestionMcFragmentBase must return an implementation of this, or its
 * cast fails.
 */
public interface QuestionMcFragmentComponent {

    void injectQuestionMcFragment(QuestionMcFragment questionMcFragment);

}
