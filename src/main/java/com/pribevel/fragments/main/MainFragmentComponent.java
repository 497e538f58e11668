package com.pribevel.fragments.main;

/**
 * j() in MainFragmentBase must return an implementation of this, or its cast fails.
 */
public interface MainFragmentComponent {

    void injectMainFragment(MainFragment fragment);

}
