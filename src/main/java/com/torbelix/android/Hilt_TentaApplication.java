/*
 * Gives the application a singleton component that is built on first use, and injects the
 * application's fields once, before the superclass's onCreate runs. The component manager holds a
 * supplier that builds the component with an ApplicationContextModule around this application.
 */
package com.torbelix.android;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TentaApplication extends ATentaApplication implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public final Object get() {
        return DaggerTentaApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_TentaApplication.this)).build();
      }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public boolean injected = false;

  @Override
  @CallSuper
  public void onCreate() {
    // The flag stops a second injection if onCreate runs again. Injecting before super.onCreate
    // means the superclass sees its fields already set.
    if (!injected) {
      injected = true;
      ((TentaApplication_GeneratedInjector) generatedComponent()).injectTentaApplication(UnsafeCasts.<TentaApplication>unsafeCast(this));
    }
    super.onCreate();
  }
}
