package app.di;

import kotlinx.coroutines.m0;

public final class ProvideCoroutineScope implements h.a.a {
  /**
   * Supplies the application-wide coroutine scope from AppModule; it takes no inputs.
   */
  public static m0 provide() {
    m0 applicationScope = AppModule.INSTANCE.provideApplicationScope();
    f.b.c_2.d(applicationScope);
    return applicationScope;
  }
}
