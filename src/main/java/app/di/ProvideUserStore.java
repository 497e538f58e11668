/*
 * Supplies a SoundManager built by AppModule's provideSoundManager from the Application and
 * PreferencesManager. Each get() asks both providers for values and passes them to the static
 * provide, which calls the module and throws if it returns null. This class holds no instance.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.PreferencesManager;
import app.managers.SoundManager;

public final class ProvideUserStore implements Provider<SoundManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProvideUserStore(Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public SoundManager get() {
    return provide(applicationProvider.get(), preferencesManagerProvider.get());
  }

  public static SoundManager provide(Application application,
      PreferencesManager preferencesManager) {
    SoundManager soundManager = AppModule.INSTANCE.provideSoundManager(application, preferencesManager);
    // Rejects a null SoundManager from the module with a NullPointerException.
    dagger.internal.Preconditions.checkNotNullFromProvides(soundManager);
    return soundManager;
  }
}
