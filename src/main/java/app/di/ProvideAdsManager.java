package app.di;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

import com.pribevel.managers.adsManager.AdsManager;

import kotlinx.coroutines.m0;

public final class ProvideAdsManager implements h.a.a {
  /**
   * Supplies the AdsManager from AppModule; it takes the coroutine scope, analytics, preferences,
   * sound, purchase and interstitial-counter dependencies.
   */
  public static AdsManager provide(Application application, m0 applicationScope,
      AnalyticsLogger eventsManager, PreferencesManager preferencesManager,
      SoundManager soundManager, PurchaseManager purchaseManager,
      InterstitialCounter multipleAdsManager) {
    AdsManager adsManager = AppModule.INSTANCE.provideAdsManager(application, applicationScope, eventsManager, preferencesManager, soundManager, purchaseManager, multipleAdsManager);
    f.b.c_2.d(adsManager);
    return adsManager;
  }
}
