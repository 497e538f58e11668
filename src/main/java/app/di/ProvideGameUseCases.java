package app.di;

import android.app.Application;

import app.core.CoreDataHelper;
import app.managers.AnalyticsLogger;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class ProvideGameUseCases implements h.a.a {
  /**
   * Supplies the CoreDataHelper from AppModule.provideStatisticsManager, which depends on
   * analytics, preferences, sound, purchases and the interstitial counter.
   */
  public static CoreDataHelper provide(Application application, AnalyticsLogger eventsManager,
      PreferencesManager preferencesManager, SoundManager soundManager,
      PurchaseManager purchaseManager, InterstitialCounter multipleAdsManager) {
    CoreDataHelper coreDataHelper = AppModule.INSTANCE.provideStatisticsManager(application, eventsManager, preferencesManager, soundManager, purchaseManager, multipleAdsManager);
    f.b.c_2.d(coreDataHelper);
    return coreDataHelper;
  }
}
