/*
 * Builds SettingsViewModel instances from four stored providers: get asks each for an Application,
 * a PreferencesManager, an InterstitialCounter and a database, then hands them to newInstance,
 * which runs the constructor.
 */
package com.pribevel.fragments.settings;

import android.app.Application;

import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;

import com.pribevel.db.PribevelDatabase;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Provider<SettingsViewModel> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<InterstitialCounter> interstitialCounterProvider;

  private final Provider<PribevelDatabase> dbProvider;

  public SettingsViewModelFactory(Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<InterstitialCounter> interstitialCounterProvider, Provider<PribevelDatabase> dbProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.interstitialCounterProvider = interstitialCounterProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are fetched in parameter order on each call, so every get may receive fresh
    // objects unless the providers themselves reuse them.
    return newInstance(applicationProvider.get(), preferencesManagerProvider.get(), interstitialCounterProvider.get(), dbProvider.get());
  }

  /**
   * Static, so code already holding the four objects can build a view model without a factory
   * instance.
   */
  public static SettingsViewModel newInstance(Application application,
      PreferencesManager preferencesManager, InterstitialCounter interstitialCounter,
      PribevelDatabase db) {
    return new SettingsViewModel(application, preferencesManager, interstitialCounter, db);
  }
}
