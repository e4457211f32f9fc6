/*
 * Base service that lazily builds one Hilt service component for each instance. In onCreate it
 * uses that component to inject the concrete MessagingService, and only then lets the Firebase
 * messaging service run its own setup.
 */
package com.torbelix.android.messaging;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager serviceComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each building a manager.
    if (serviceComponentManager == null) {
      synchronized (componentManagerLock) {
        if (serviceComponentManager == null) {
          serviceComponentManager = new ServiceComponentManager(this);
        }
      }
    }
    return serviceComponentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The injected flag stops a repeated onCreate from injecting twice. Injection runs before
    // super.onCreate, so the injected fields are already set when the parent's setup runs.
    if (!injected) {
      injected = true;
      ((MessagingService_GeneratedInjector) generatedComponent())
          .injectMessagingService(UnsafeCasts.<MessagingService>unsafeCast(this));
    }
    super.onCreate();
  }
}
