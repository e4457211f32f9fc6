/*
 * Builds MetaFsViewModel instances for Dagger. get() takes a MetaFsRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. newInstance also serves
 * callers that already hold a repository.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.metafs.data.MetaFsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MetaFsViewModel_Factory implements Factory<MetaFsViewModel> {
  public final Provider<MetaFsRepository> metaFsRepositoryProvider;

  public MetaFsViewModel_Factory(Provider<MetaFsRepository> metaFsRepositoryProvider) {
    this.metaFsRepositoryProvider = metaFsRepositoryProvider;
  }

  @Override
  public MetaFsViewModel get() {
    // The provider is asked on every call, so each get() returns a new view model.
    return newInstance(metaFsRepositoryProvider.get());
  }

  public static MetaFsViewModel_Factory create(Provider<MetaFsRepository> metaFsRepositoryProvider) {
    return new MetaFsViewModel_Factory(metaFsRepositoryProvider);
  }

  public static MetaFsViewModel newInstance(MetaFsRepository metaFsRepository) {
    return new MetaFsViewModel(metaFsRepository);
  }
}
