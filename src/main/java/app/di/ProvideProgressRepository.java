/*
 * Supplies an ImagesManager by passing the Application, a CoroutineScope, the database object and
 * PreferencesManager to AppModule's provideRepository. get() pulls all four from their providers
 * on each call. The static provide calls the module and refuses a null result.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.managers.ImagesManager;
import app.managers.PreferencesManager;

import com.pribevel.db.PribevelDatabase;

import kotlinx.coroutines.CoroutineScope;

public final class ProvideProgressRepository implements Provider<ImagesManager> {

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> coroutinesScopeProvider;

  private final Provider<PribevelDatabase> dbProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProvideProgressRepository(Provider<Application> applicationProvider, Provider<CoroutineScope> coroutinesScopeProvider, Provider<PribevelDatabase> dbProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.coroutinesScopeProvider = coroutinesScopeProvider;
    this.dbProvider = dbProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ImagesManager get() {
    // Following Java's left-to-right argument order, the database provider is asked third, after
    // the scope and before preferences.
    return provide(applicationProvider.get(), coroutinesScopeProvider.get(), dbProvider.get(), preferencesManagerProvider.get());
  }

  public static ImagesManager provide(Application application, CoroutineScope coroutinesScope,
      PribevelDatabase db, PreferencesManager preferencesManager) {
    ImagesManager imagesManager = AppModule.INSTANCE.provideRepository(application, coroutinesScope, db, preferencesManager);
    // A null from the module ends in a NullPointerException rather than an injected null.
    dagger.internal.Preconditions.checkNotNullFromProvides(imagesManager);
    return imagesManager;
  }
}
