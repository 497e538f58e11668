package com.pribevel.fragments.levels;

// Member injection entry point for LevelsFragment.
public interface LevelsFragmentInjector {

    /**
     * Called once per fragment instance from LevelsFragmentBase.inject().
     */
    void injectLevelsFragment(LevelsFragment fragment);

}
