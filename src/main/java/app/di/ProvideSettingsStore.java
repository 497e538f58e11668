/*
 * Supplies the PreferencesManager that several other providers in this package take as input,
 * built by AppModule's providePreferencesManager from the Application. get() reads the Application
 * provider and calls the static provide, which rejects a null result.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.PreferencesManager;

public final class ProvideSettingsStore implements Provider<PreferencesManager> {

  private final Provider<Application> applicationProvider;

  public ProvideSettingsStore(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferencesManager get() {
    return provide(applicationProvider.get());
  }

  public static PreferencesManager provide(Application application) {
    PreferencesManager preferencesManager = AppModule.INSTANCE.providePreferencesManager(application);
    dagger.internal.Preconditions.checkNotNullFromProvides(preferencesManager);
    return preferencesManager;
  }
}
