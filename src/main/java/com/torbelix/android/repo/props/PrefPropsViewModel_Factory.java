/*
 * Builds one PrefPropsViewModel per get() call, from a PrefPropsRepository fetched through the
 * held provider at that moment. The empty scope metadata marks the binding as unscoped. create()
 * only records the provider, so building this factory never triggers repository creation.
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
public final class PrefPropsViewModel_Factory implements Factory<PrefPropsViewModel> {
  public final Provider<PrefPropsRepository> repositoryProvider;

  public PrefPropsViewModel_Factory(Provider<PrefPropsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrefPropsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PrefPropsViewModel_Factory create(
      Provider<PrefPropsRepository> repositoryProvider) {
    return new PrefPropsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository; it skips the provider entirely.
   */
  public static PrefPropsViewModel newInstance(PrefPropsRepository repository) {
    return new PrefPropsViewModel(repository);
  }
}
