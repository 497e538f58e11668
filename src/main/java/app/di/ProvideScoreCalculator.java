/*
 * Supplies a MigrationHelper made by AppModule's provideSettingsManager from PreferencesManager
 * alone. get() reads that one provider and forwards to the static provide, which throws if the
 * module returns null; nothing is cached.
 */
package app.di;

import javax.inject.Provider;

import app.managers.PreferencesManager;

import app.core.MigrationHelper;

public final class ProvideScoreCalculator implements Provider<MigrationHelper> {

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProvideScoreCalculator(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public MigrationHelper get() {
    return provide(preferencesManagerProvider.get());
  }

  public static MigrationHelper provide(PreferencesManager preferencesManager) {
    MigrationHelper migrationHelper = AppModule.INSTANCE.provideSettingsManager(preferencesManager);
    dagger.internal.Preconditions.checkNotNullFromProvides(migrationHelper);
    return migrationHelper;
  }
}
