package com.pribevel.fragments.settings;

import android.app.Application;

import app.managers.PreferencesManager;

import h.a.a;

public final class AboutViewModelFactory implements a {
  /**
   * Builds a new AboutViewModel on every call; nothing is cached.
   */
  public static AboutViewModel newInstance(Application application,
      PreferencesManager preferencesManager) {
    return new AboutViewModel(application, preferencesManager);
  }
}
