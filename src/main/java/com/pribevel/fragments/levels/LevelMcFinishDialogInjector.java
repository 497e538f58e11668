package com.pribevel.fragments.levels;

// Member injection entry point for LevelMcFinishDialogFragment.
public interface LevelMcFinishDialogInjector {

    /**
     * Called once per fragment instance from LevelMcFinishDialogFragmentBase.inject().
     */
    void injectLevelMcFinishDialogFragment(LevelMcFinishDialogFragment fragment);

}
