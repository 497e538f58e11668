package com.pribevel.fragments.levels;

// Member injection entry point for LevelsMcFragment.
public interface LevelsMcFragmentInjector {

    /**
     * Called once per fragment instance from LevelsMcFragmentBase.inject().
     */
    void injectLevelsMcFragment(LevelsMcFragment fragment);

}
