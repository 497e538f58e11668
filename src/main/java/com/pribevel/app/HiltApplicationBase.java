package com.pribevel.app;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltApplicationBase extends e.i.a.a implements f.a.c.b {
  /**
   * The supplier builds the component with this application passed into its context module.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      ApplicationComponentImpl.ApplicationComponentBuilder builder = ApplicationComponentImpl.builder();
      builder.applicationContextModule(new f.a.b.c.d.a(HiltApplicationBase.this));
      return builder.build();
    }
  });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object j() {
    return getComponentManager().j();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so subclass code after its own super call sees the
    // injected fields. The cast means only MyApplication may extend this class.
    ApplicationInjector applicationInjector = ((ApplicationInjector) j());
    f.a.c.d_2.a(this);
    applicationInjector.inject((MyApplication) this);
    super.onCreate();
  }
}
