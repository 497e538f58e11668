/*
 * Supplies the database object that AppModule's database method builds from the Application. get()
 * reads the Application provider and calls the module on every call, and this class keeps no copy
 * of the result. The result is checked for null before it is returned.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import com.pribevel.db.PribevelDatabase;

public final class ProvideDatabase implements Provider<PribevelDatabase> {

  private final Provider<Application> applicationProvider;

  public ProvideDatabase(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PribevelDatabase get() {
    return provide(applicationProvider.get());
  }

  public static PribevelDatabase provide(Application application) {
    PribevelDatabase database = AppModule.INSTANCE.providePribevelDatabase(application);
    dagger.internal.Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
