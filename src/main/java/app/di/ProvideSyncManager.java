/*
 * Supplies a PurchaseManager to AppModule's providePurchaseManager from six dependencies: the
 * Application, a CoroutineScope, AnalyticsLogger, PreferencesManager, SoundManager and the
 * database object. get() resolves them through their providers, while the static provide performs
 * the module call and the null check. ProvideAdsManager and ProvideGameUseCases both take a
 * PurchaseManager as one of their inputs.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

import com.pribevel.db.PribevelDatabase;

import kotlinx.coroutines.CoroutineScope;

public final class ProvideSyncManager implements Provider<PurchaseManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AnalyticsLogger> eventsManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PribevelDatabase> pribevelDatabaseProvider;

  /**
   * The providers are only stored here; no dependency is created until get() is called.
   */
  public ProvideSyncManager(Provider<Application> applicationProvider, Provider<CoroutineScope> applicationScopeProvider, Provider<AnalyticsLogger> eventsManagerProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SoundManager> soundManagerProvider, Provider<PribevelDatabase> pribevelDatabaseProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.pribevelDatabaseProvider = pribevelDatabaseProvider;
  }

  @Override
  public PurchaseManager get() {
    // Left-to-right argument evaluation asks the Application provider first and the database
    // provider last.
    return provide(applicationProvider.get(), applicationScopeProvider.get(), eventsManagerProvider.get(), preferencesManagerProvider.get(), soundManagerProvider.get(), pribevelDatabaseProvider.get());
  }

  public static PurchaseManager provide(Application application, CoroutineScope applicationScope,
      AnalyticsLogger eventsManager, PreferencesManager preferencesManager,
      SoundManager soundManager, PribevelDatabase pribevelDatabase) {
    PurchaseManager purchaseManager = AppModule.INSTANCE.providePurchaseManager(application, applicationScope, eventsManager, preferencesManager, soundManager, pribevelDatabase);
    // The module result must not be null; Dagger's check throws a NullPointerException otherwise.
    dagger.internal.Preconditions.checkNotNullFromProvides(purchaseManager);
    return purchaseManager;
  }
}
