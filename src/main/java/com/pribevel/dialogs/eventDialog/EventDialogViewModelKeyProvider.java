package com.pribevel.dialogs.eventDialog;

import javax.inject.Provider;

public final class EventDialogViewModelKeyProvider implements Provider<String> {
    /**
     * The name is passed to Preconditions.checkNotNullFromProvides before being returned; the
     * value itself is returned unchanged.
     */
    public static String getViewModelKey() {
        String className = EventDialogViewModelClassNames.getViewModelClassName();
        dagger.internal.Preconditions.checkNotNullFromProvides(className);
        return className;
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
