package com.pribevel.dialogs.eventDialog;

// Member injection entry point for EventDialogFragment.
public interface EventDialogInjector {

    /**
     * Called once per fragment instance from EventDialogFragmentBase.inject().
     */
    void injectEventDialogFragment(EventDialogFragment fragment);

}
