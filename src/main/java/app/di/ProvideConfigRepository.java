package app.di;

import android.app.Application;

import app.managers.AnalyticsLogger;
import app.managers.PreferencesManager;

public final class ProvideConfigRepository implements h.a.a {
  /**
   * Supplies the AnalyticsLogger from AppModule.provideAnalyticsEventsManager, built with the
   * application and preferences.
   */
  public static AnalyticsLogger provide(Application application,
      PreferencesManager preferencesManager) {
    AnalyticsLogger analyticsLogger = AppModule.INSTANCE.provideAnalyticsEventsManager(application, preferencesManager);
    f.b.c_2.d(analyticsLogger);
    return analyticsLogger;
  }
}
