/*
 * Creates LegacyRestApiImpl instances by taking a LegacyRepository and a RemoteRequestManager from
 * their providers and calling the constructor directly. It has no scope metadata and no null
 * check. Each get() therefore builds a new object from whatever the providers return at that
 * moment.
 */
package com.torbelix.android.legacy.api;

import com.torbelix.android.legacy.repo.LegacyRepository;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LegacyRestApiImpl_Factory implements Factory<LegacyRestApiImpl> {
  public final Provider<LegacyRepository> repositoryProvider;

  public final Provider<RemoteRequestManager> managerProvider;

  public LegacyRestApiImpl_Factory(Provider<LegacyRepository> repositoryProvider,
      Provider<RemoteRequestManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public LegacyRestApiImpl get() {
    // The repository provider is resolved before the manager provider, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), managerProvider.get());
  }

  public static LegacyRestApiImpl_Factory create(Provider<LegacyRepository> repositoryProvider,
      Provider<RemoteRequestManager> managerProvider) {
    return new LegacyRestApiImpl_Factory(repositoryProvider, managerProvider);
  }

  public static LegacyRestApiImpl newInstance(LegacyRepository repository, RemoteRequestManager manager) {
    return new LegacyRestApiImpl(repository, manager);
  }
}
