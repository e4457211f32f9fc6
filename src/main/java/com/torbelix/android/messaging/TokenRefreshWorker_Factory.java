/*
 * Builds TokenRefreshWorker objects from two kinds of input: a Context and WorkerParameters passed
 * in at creation time, and an AppSetup and a MessagingRepository drawn from providers. The
 * assisted-factory implementation calls get, and newInstance does the actual constructor call.
 */
package com.torbelix.android.messaging;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.avast.android.core.app.AppSetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class TokenRefreshWorker_Factory {
  public final Provider<AppSetup> appSetupProvider;

  public final Provider<MessagingRepository> messagingRepositoryProvider;

  public TokenRefreshWorker_Factory(Provider<AppSetup> appSetupProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    this.appSetupProvider = appSetupProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  /**
   * Both providers are read again on each call, so each new worker gets whatever the bindings
   * return at that moment.
   */
  public TokenRefreshWorker get(Context context, WorkerParameters workerParameters) {
    return newInstance(context, workerParameters, appSetupProvider.get(), messagingRepositoryProvider.get());
  }

  public static TokenRefreshWorker_Factory create(Provider<AppSetup> appSetupProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    return new TokenRefreshWorker_Factory(appSetupProvider, messagingRepositoryProvider);
  }

  public static TokenRefreshWorker newInstance(Context context, WorkerParameters workerParameters,
      AppSetup appSetup, MessagingRepository messagingRepository) {
    // Runtime values come first and injected ones second, matching the worker constructor's
    // parameter order.
    return new TokenRefreshWorker(context, workerParameters, appSetup, messagingRepository);
  }
}
