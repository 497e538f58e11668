/*
 * Supplies the AdsManager for dependency injection. It pulls seven dependencies from their
 * providers and hands them to AppModule's provideAdsManager. get() is the path used through the
 * Provider interface. The static provide method takes values already built and is the one place
 * that calls the module and checks the result. The class holds only providers and never a built
 * instance, so every get() call reaches the module again.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

import com.pribevel.managers.adsManager.AdsManager;

import kotlinx.coroutines.CoroutineScope;

public final class ProvideAdsManager implements Provider<AdsManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AnalyticsLogger> eventsManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<InterstitialCounter> multipleAdsManagerProvider;

  /**
   * The providers are only stored here, so no dependency is created until get() runs.
   */
  public ProvideAdsManager(Provider<Application> applicationProvider, Provider<CoroutineScope> applicationScopeProvider, Provider<AnalyticsLogger> eventsManagerProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SoundManager> soundManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<InterstitialCounter> multipleAdsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.multipleAdsManagerProvider = multipleAdsManagerProvider;
  }

  @Override
  public AdsManager get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order, with
    // the Application first and the InterstitialCounter provider last.
    return provide(applicationProvider.get(), applicationScopeProvider.get(), eventsManagerProvider.get(), preferencesManagerProvider.get(), soundManagerProvider.get(), purchaseManagerProvider.get(), multipleAdsManagerProvider.get());
  }

  public static AdsManager provide(Application application, CoroutineScope applicationScope,
      AnalyticsLogger eventsManager, PreferencesManager preferencesManager,
      SoundManager soundManager, PurchaseManager purchaseManager,
      InterstitialCounter multipleAdsManager) {
    AdsManager adsManager = AppModule.INSTANCE.provideAdsManager(application, applicationScope, eventsManager, preferencesManager, soundManager, purchaseManager, multipleAdsManager);
    // Dagger's check throws a NullPointerException if the module returned null, so callers never
    // receive a null AdsManager.
    dagger.internal.Preconditions.checkNotNullFromProvides(adsManager);
    return adsManager;
  }
}
