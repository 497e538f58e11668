/*
 * Supplies an AnalyticsLogger by passing the Application and PreferencesManager to AppModule's
 * provideAnalyticsEventsManager. The instance get() path resolves both providers on each call. The
 * static provide can be called directly with values already in hand and applies the same null
 * check.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.PreferencesManager;

public final class ProvideConfigRepository implements Provider<AnalyticsLogger> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProvideConfigRepository(Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public AnalyticsLogger get() {
    return provide(applicationProvider.get(), preferencesManagerProvider.get());
  }

  public static AnalyticsLogger provide(Application application,
      PreferencesManager preferencesManager) {
    AnalyticsLogger analyticsLogger = AppModule.INSTANCE.provideAnalyticsEventsManager(application, preferencesManager);
    // A null module result stops here with a NullPointerException.
    dagger.internal.Preconditions.checkNotNullFromProvides(analyticsLogger);
    return analyticsLogger;
  }
}
