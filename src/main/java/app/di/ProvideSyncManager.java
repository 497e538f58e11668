package app.di;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

import com.pribevel.db.PribevelDatabase;

import kotlinx.coroutines.m0;

public final class ProvideSyncManager implements h.a.a {
  /**
   * Supplies the PurchaseManager from AppModule, which depends on the scope, analytics,
   * preferences, sound and the database.
   */
  public static PurchaseManager provide(Application application, m0 applicationScope,
      AnalyticsLogger eventsManager, PreferencesManager preferencesManager,
      SoundManager soundManager, PribevelDatabase pribevelDatabase) {
    PurchaseManager purchaseManager = AppModule.INSTANCE.providePurchaseManager(application, applicationScope, eventsManager, preferencesManager, soundManager, pribevelDatabase);
    f.b.c_2.d(purchaseManager);
    return purchaseManager;
  }
}
