/*
 * Supplies a CoreDataHelper by resolving six providers and passing their values to AppModule's
 * provideStatisticsManager. get() is the path used through the Provider interface. The static
 * provide does the module call and the null check, and it can be called with values already built.
 * No instance is kept, so each get() asks every dependency provider again and calls the module
 * again.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.core.CoreDataHelper;
import app.managers.AnalyticsLogger;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class ProvideGameUseCases implements Provider<CoreDataHelper> {

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsLogger> eventsManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<InterstitialCounter> multipleAdsManagerProvider;

  /**
   * This only stores the providers; none is read until get() runs, so building this object creates
   * no dependencies.
   */
  public ProvideGameUseCases(Provider<Application> applicationProvider, Provider<AnalyticsLogger> eventsManagerProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SoundManager> soundManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<InterstitialCounter> multipleAdsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.multipleAdsManagerProvider = multipleAdsManagerProvider;
  }

  @Override
  public CoreDataHelper get() {
    // Arguments are evaluated left to right, so the Application provider is asked first and the
    // InterstitialCounter provider last. Any side effects of those providers happen in that same
    // order.
    return provide(applicationProvider.get(), eventsManagerProvider.get(), preferencesManagerProvider.get(), soundManagerProvider.get(), purchaseManagerProvider.get(), multipleAdsManagerProvider.get());
  }

  public static CoreDataHelper provide(Application application, AnalyticsLogger eventsManager,
      PreferencesManager preferencesManager, SoundManager soundManager,
      PurchaseManager purchaseManager, InterstitialCounter multipleAdsManager) {
    CoreDataHelper coreDataHelper = AppModule.INSTANCE.provideStatisticsManager(application, eventsManager, preferencesManager, soundManager, purchaseManager, multipleAdsManager);
    // A null from the module throws a NullPointerException here.
    dagger.internal.Preconditions.checkNotNullFromProvides(coreDataHelper);
    return coreDataHelper;
  }
}
