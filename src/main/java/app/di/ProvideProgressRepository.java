package app.di;

import android.app.Application;

import app.managers.ImagesManager;
import app.managers.PreferencesManager;

import com.pribevel.db.PribevelDatabase;

import kotlinx.coroutines.m0;

public final class ProvideProgressRepository implements h.a.a {
  /**
   * Supplies the ImagesManager from AppModule.provideRepository, which needs the coroutine scope,
   * database and preferences.
   */
  public static ImagesManager provide(Application application, m0 coroutinesScope,
      PribevelDatabase db, PreferencesManager preferencesManager) {
    ImagesManager imagesManager = AppModule.INSTANCE.provideRepository(application, coroutinesScope, db, preferencesManager);
    f.b.c_2.d(imagesManager);
    return imagesManager;
  }
}
