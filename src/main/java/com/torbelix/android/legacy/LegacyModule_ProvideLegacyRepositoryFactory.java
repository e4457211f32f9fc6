/*
 * Supplies the legacy repository for injection. It resolves four dependencies from their providers
 * (DAO, app setup, billing API and remote request manager) and passes them with the module
 * instance to the module's provideLegacyRepository method. get() resolves all four again on each
 * call and keeps nothing between calls. The static create and provideLegacyRepository helpers let
 * callers build the factory or call the module directly.
 */
package com.torbelix.android.legacy;

import com.avast.android.core.app.AppSetup;
import com.torbelix.android.legacy.api.LegacyBillingApi;
import com.torbelix.android.legacy.repo.LegacyDao;
import com.torbelix.android.legacy.repo.LegacyRepository;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LegacyModule_ProvideLegacyRepositoryFactory implements Factory<LegacyRepository> {
  public final LegacyModule module;

  public final Provider<LegacyDao> daoProvider;

  public final Provider<AppSetup> setupProvider;

  public final Provider<LegacyBillingApi> billingApiProvider;

  public final Provider<RemoteRequestManager> managerProvider;

  public LegacyModule_ProvideLegacyRepositoryFactory(LegacyModule module,
      Provider<LegacyDao> daoProvider, Provider<AppSetup> setupProvider,
      Provider<LegacyBillingApi> billingApiProvider,
      Provider<RemoteRequestManager> managerProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.setupProvider = setupProvider;
    this.billingApiProvider = billingApiProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public LegacyRepository get() {
    // Every get() asks all four providers for a value in parameter order, even though only the
    // module method decides how they are combined into the repository.
    return provideLegacyRepository(module, daoProvider.get(), setupProvider.get(), billingApiProvider.get(), managerProvider.get());
  }

  public static LegacyModule_ProvideLegacyRepositoryFactory create(LegacyModule module,
      Provider<LegacyDao> daoProvider, Provider<AppSetup> setupProvider,
      Provider<LegacyBillingApi> billingApiProvider,
      Provider<RemoteRequestManager> managerProvider) {
    return new LegacyModule_ProvideLegacyRepositoryFactory(module, daoProvider, setupProvider, billingApiProvider, managerProvider);
  }

  public static LegacyRepository provideLegacyRepository(LegacyModule instance, LegacyDao dao,
      AppSetup setup, LegacyBillingApi billingApi, RemoteRequestManager manager) {
    // A null return from the module method becomes a NullPointerException here, so a null
    // repository never reaches the places it is injected into.
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyRepository(dao, setup, billingApi, manager));
  }
}
