package app.di;

import android.app.Application;

import app.managers.PreferencesManager;

public final class ProvideSettingsStore implements h.a.a {
  /**
   * Supplies the PreferencesManager from AppModule; it depends only on the application.
   */
  public static PreferencesManager provide(Application application) {
    PreferencesManager preferencesManager = AppModule.INSTANCE.providePreferencesManager(application);
    f.b.c_2.d(preferencesManager);
    return preferencesManager;
  }
}
