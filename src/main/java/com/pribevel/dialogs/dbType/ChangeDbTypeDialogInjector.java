package com.pribevel.dialogs.dbType;

// Member injection entry point for ChangeDbTypeDialogFragment.
public interface ChangeDbTypeDialogInjector {

    /**
     * Called once per fragment instance from the base class inject(); the fragment must be the
     * concrete ChangeDbTypeDialogFragment.
     */
    void injectChangeDbTypeDialogFragment(ChangeDbTypeDialogFragment fragment);

}
