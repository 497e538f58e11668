/*
 * Supplies the CoroutineScope from AppModule's provideApplicationScope. It takes no dependencies,
 * so get() just calls the static provide, which rejects a null scope.
 */
package app.di;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProvideCoroutineScope implements Provider<CoroutineScope> {

  @Override
  public CoroutineScope get() {
    return provide();
  }

  public static CoroutineScope provide() {
    CoroutineScope applicationScope = AppModule.INSTANCE.provideApplicationScope();
    dagger.internal.Preconditions.checkNotNullFromProvides(applicationScope);
    return applicationScope;
  }
}
