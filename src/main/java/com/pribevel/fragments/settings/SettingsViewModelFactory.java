package com.pribevel.fragments.settings;

import android.app.Application;

import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;

import com.pribevel.db.PribevelDatabase;

import h.a.a;

public final class SettingsViewModelFactory implements a {
  /**
   * Each call returns a fresh SettingsViewModel, passing the four arguments through in the same
   * order.
   */
  public static SettingsViewModel newInstance(Application application,
      PreferencesManager preferencesManager, InterstitialCounter interstitialCounter,
      PribevelDatabase db) {
    return new SettingsViewModel(application, preferencesManager, interstitialCounter, db);
  }
}
