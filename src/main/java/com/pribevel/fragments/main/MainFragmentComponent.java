package com.pribevel.fragments.main;

/**
 * generatedComponent() in MainFragmentBase must return an implementation of this, or its cast
 * fails.
 */
public interface MainFragmentComponent {

    void injectMainFragment(MainFragment fragment);

}
