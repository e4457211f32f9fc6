/*
 * Builds LegacyRepositoryImpl directly. It resolves the DAO, app setup, billing API and remote
 * request manager from their providers and passes them to the constructor in that order. Unlike
 * the module-based repository factory, it does no null check on the result, and each get() builds
 * a new instance from fresh provider lookups.
 */
package com.torbelix.android.legacy.repo;

import com.avast.android.core.app.AppSetup;
import com.torbelix.android.legacy.api.LegacyBillingApi;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LegacyRepositoryImpl_Factory implements Factory<LegacyRepositoryImpl> {
  public final Provider<LegacyDao> daoProvider;

  public final Provider<AppSetup> setupProvider;

  public final Provider<LegacyBillingApi> billingApiProvider;

  public final Provider<RemoteRequestManager> managerProvider;

  public LegacyRepositoryImpl_Factory(Provider<LegacyDao> daoProvider,
      Provider<AppSetup> setupProvider, Provider<LegacyBillingApi> billingApiProvider,
      Provider<RemoteRequestManager> managerProvider) {
    this.daoProvider = daoProvider;
    this.setupProvider = setupProvider;
    this.billingApiProvider = billingApiProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public LegacyRepositoryImpl get() {
    // All four providers are resolved on each call, in constructor parameter order, before the
    // object is built.
    return newInstance(daoProvider.get(), setupProvider.get(), billingApiProvider.get(), managerProvider.get());
  }

  public static LegacyRepositoryImpl_Factory create(Provider<LegacyDao> daoProvider,
      Provider<AppSetup> setupProvider, Provider<LegacyBillingApi> billingApiProvider,
      Provider<RemoteRequestManager> managerProvider) {
    return new LegacyRepositoryImpl_Factory(daoProvider, setupProvider, billingApiProvider, managerProvider);
  }

  public static LegacyRepositoryImpl newInstance(LegacyDao dao, AppSetup appSetup,
      LegacyBillingApi billingApi, RemoteRequestManager manager) {
    // Static, so callers that already hold the four dependencies can skip the providers entirely.
    return new LegacyRepositoryImpl(dao, appSetup, billingApi, manager);
  }
}
