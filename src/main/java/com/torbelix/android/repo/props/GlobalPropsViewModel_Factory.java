/*
 * Creates a new GlobalPropsViewModel on every get() by resolving GlobalPropsRepository from its
 * provider and passing it to the view-model constructor. The scope metadata is empty, so the
 * binding is unscoped: two calls give two distinct view models, even when the repository behind
 * them is shared. create() only stores the provider, and nothing is resolved until get() runs.
 */
package com.torbelix.android.repo.props;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GlobalPropsViewModel_Factory implements Factory<GlobalPropsViewModel> {
  public final Provider<GlobalPropsRepository> repositoryProvider;

  public GlobalPropsViewModel_Factory(Provider<GlobalPropsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GlobalPropsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GlobalPropsViewModel_Factory create(
      Provider<GlobalPropsRepository> repositoryProvider) {
    return new GlobalPropsViewModel_Factory(repositoryProvider);
  }

  public static GlobalPropsViewModel newInstance(GlobalPropsRepository repository) {
    return new GlobalPropsViewModel(repository);
  }
}
