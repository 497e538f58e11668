package app.di;

import android.app.Application;

import com.pribevel.db.PribevelDatabase;

public final class ProvideDatabase implements h.a.a {
  /**
   * Supplies the app database from AppModule, built only from the application.
   */
  public static PribevelDatabase provide(Application application) {
    PribevelDatabase database = AppModule.INSTANCE.providePribevelDatabase(application);
    f.b.c_2.d(database);
    return database;
  }
}
