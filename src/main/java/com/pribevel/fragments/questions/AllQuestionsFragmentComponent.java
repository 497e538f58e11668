package com.pribevel.fragments.questions;

/**
 * generatedComponent() in AllQuestionsFragmentBase must return an implementation of this, or its
 * cast fails.
 */
public interface AllQuestionsFragmentComponent {

    void injectAllQuestionsFragment(AllQuestionsFragment allQuestionsFragment);

}
