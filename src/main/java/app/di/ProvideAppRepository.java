/*
 * Supplies an InterstitialCounter by reading the Application and PreferencesManager providers and
 * passing both to AppModule's provideActionManager. get() delegates to the static provide, which
 * calls the module and rejects a null result; nothing is cached here.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;

public final class ProvideAppRepository implements Provider<InterstitialCounter> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProvideAppRepository(Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public InterstitialCounter get() {
    return provide(applicationProvider.get(), preferencesManagerProvider.get());
  }

  public static InterstitialCounter provide(Application application,
      PreferencesManager preferencesManager) {
    InterstitialCounter interstitialCounter = AppModule.INSTANCE.provideActionManager(application, preferencesManager);
    // A null from the module fails here with a NullPointerException instead of being injected.
    dagger.internal.Preconditions.checkNotNullFromProvides(interstitialCounter);
    return interstitialCounter;
  }
}
