/*
 * Implements the assisted factory for TokenRefreshWorker by passing the runtime Context and
 * WorkerParameters to TokenRefreshWorker_Factory, which adds the injected dependencies and builds
 * the worker.
 */
package com.torbelix.android.messaging;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class TokenRefreshWorker_AssistedFactory_Impl implements TokenRefreshWorker_AssistedFactory {
  public final TokenRefreshWorker_Factory delegateFactory;

  public TokenRefreshWorker_AssistedFactory_Impl(TokenRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TokenRefreshWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<TokenRefreshWorker_AssistedFactory> create(
      TokenRefreshWorker_Factory delegateFactory) {
    // The static create wraps one implementation in an InstanceFactory, so every user of that
    // provider receives the same factory object.
    return InstanceFactory.create(new TokenRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
