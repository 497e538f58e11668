/*
 * Builds AboutViewModel instances: get pulls an Application and a PreferencesManager from the
 * stored providers on each call and passes them to newInstance, which runs the constructor.
 */
package com.pribevel.fragments.settings;

import android.app.Application;

import app.managers.PreferencesManager;

import javax.inject.Provider;

public final class AboutViewModelFactory implements Provider<AboutViewModel> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public AboutViewModelFactory(Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public AboutViewModel get() {
    // The providers are asked on every call, so whether objects are shared is left to them.
    return newInstance(applicationProvider.get(), preferencesManagerProvider.get());
  }

  public static AboutViewModel newInstance(Application application,
      PreferencesManager preferencesManager) {
    return new AboutViewModel(application, preferencesManager);
  }
}
