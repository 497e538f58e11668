/*
 * Supplies a NetworkHelper built by AppModule's provideErrorReporter from the Application and a
 * CoroutineScope. get() fetches both from their providers on every call and passes them to the
 * static provide, which checks the result for null.
 */
package app.di;

import javax.inject.Provider;

import android.app.Application;

import app.util.NetworkHelper;

import kotlinx.coroutines.CoroutineScope;

public final class ProvideAppScope implements Provider<NetworkHelper> {

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> coroutinesScopeProvider;

  public ProvideAppScope(Provider<Application> applicationProvider, Provider<CoroutineScope> coroutinesScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.coroutinesScopeProvider = coroutinesScopeProvider;
  }

  @Override
  public NetworkHelper get() {
    return provide(applicationProvider.get(), coroutinesScopeProvider.get());
  }

  public static NetworkHelper provide(Application application, CoroutineScope coroutinesScope) {
    NetworkHelper networkHelper = AppModule.INSTANCE.provideErrorReporter(application, coroutinesScope);
    // Throws a NullPointerException when the module returns null.
    dagger.internal.Preconditions.checkNotNullFromProvides(networkHelper);
    return networkHelper;
  }
}
