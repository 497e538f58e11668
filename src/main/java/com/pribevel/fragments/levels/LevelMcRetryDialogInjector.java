package com.pribevel.fragments.levels;

// Member injection entry point for LevelMcRetryDialogFragment.
public interface LevelMcRetryDialogInjector {

    /**
     * Called once per fragment instance from LevelMcRetryDialogFragmentBase.inject().
     */
    void injectLevelMcRetryDialogFragment(LevelMcRetryDialogFragment fragment);

}
