package app.di;

import app.managers.PreferencesManager;

import app.core.MigrationHelper;

public final class ProvideScoreCalculator implements h.a.a {
  /**
   * Supplies the MigrationHelper from AppModule.provideSettingsManager; it needs only preferences.
   */
  public static MigrationHelper provide(PreferencesManager preferencesManager) {
    MigrationHelper migrationHelper = AppModule.INSTANCE.provideSettingsManager(preferencesManager);
    f.b.c_2.d(migrationHelper);
    return migrationHelper;
  }
}
