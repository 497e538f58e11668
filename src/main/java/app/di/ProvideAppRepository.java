package app.di;

import android.app.Application;

import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;

public final class ProvideAppRepository implements h.a.a {
  /**
   * Supplies the InterstitialCounter built by AppModule.provideActionManager from the application
   * and preferences.
   */
  public static InterstitialCounter provide(Application application,
      PreferencesManager preferencesManager) {
    InterstitialCounter interstitialCounter = AppModule.INSTANCE.provideActionManager(application, preferencesManager);
    f.b.c_2.d(interstitialCounter);
    return interstitialCounter;
  }
}
