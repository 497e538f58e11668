package app.di;

import android.app.Application;

import app.managers.PreferencesManager;
import app.managers.SoundManager;

public final class ProvideUserStore implements h.a.a {
  /**
   * Supplies the SoundManager from AppModule, built with the application and preferences.
   */
  public static SoundManager provide(Application application,
      PreferencesManager preferencesManager) {
    SoundManager soundManager = AppModule.INSTANCE.provideSoundManager(application, preferencesManager);
    f.b.c_2.d(soundManager);
    return soundManager;
  }
}
