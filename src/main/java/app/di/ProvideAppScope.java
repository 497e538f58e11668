package app.di;

import android.app.Application;

import app.util.NetworkHelper;

import kotlinx.coroutines.m0;

public final class ProvideAppScope implements h.a.a {
  /**
   * Supplies the NetworkHelper from AppModule.provideErrorReporter, built with the application and
   * coroutine scope.
   */
  public static NetworkHelper provide(Application application, m0 coroutinesScope) {
    NetworkHelper networkHelper = AppModule.INSTANCE.provideErrorReporter(application, coroutinesScope);
    f.b.c_2.d(networkHelper);
    return networkHelper;
  }
}
