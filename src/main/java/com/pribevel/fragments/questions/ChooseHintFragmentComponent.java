package com.pribevel.fragments.questions;

/**
 * generatedComponent() in ChooseHintFragmentBase must return an implementation of this, or its
 * cast fails.
 */
public interface ChooseHintFragmentComponent {

    void injectChooseHintFragment(ChooseHintDialogFragment chooseHintDependency);

}
