/*
 * Gives a Service lazy access to its ServiceComponentManager and uses it to fill the service's
 * fields once, in onCreate. componentManager() builds the manager on first use, and both
 * generatedComponent() and onCreate reach the component only through it.
 */
package com.torbelix.android.metafs;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MetaFsServiceBase extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager serviceComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate() {
    // The flag keeps repeated onCreate calls from injecting twice. The cast succeeds only if this
    // object is really a MetaFsServiceBase. Injection runs before super.onCreate, so fields are
    // set by the time a subclass's code after super.onCreate() runs.
    if (!injected) {
      injected = true;
      ((MetaFsServiceBase_GeneratedInjector) generatedComponent()).injectMetaFsServiceBase(UnsafeCasts.<MetaFsServiceBase>unsafeCast(this));
    }
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (serviceComponentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops two threads that both saw null from building two
        // managers, and the volatile field makes the stored manager visible to every thread.
        if (serviceComponentManager == null) {
          serviceComponentManager = new ServiceComponentManager(this);
        }
      }
    }
    return serviceComponentManager;
  }
}
