/*
 * Builds a WhitelistVM from an AdBlockRepository and a Flow<Long>, each read from its provider
 * when get() runs. newInstance does the actual construction and can be called directly when both
 * values are already in hand.
 */
package com.torbelix.android.adblock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.Flow;

@ScopeMetadata
@QualifierMetadata("com.torbelix.android.repo.main.ActiveZoneIdFlow")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WhitelistVM_Factory implements Factory<WhitelistVM> {
  public final Provider<AdBlockRepository> repositoryProvider;

  public final Provider<Flow<Long>> flowProvider;

  public WhitelistVM_Factory(Provider<AdBlockRepository> repositoryProvider,
      Provider<Flow<Long>> flowProvider) {
    this.repositoryProvider = repositoryProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public WhitelistVM get() {
    // A new WhitelistVM is made on every call, since the scope metadata is empty and nothing here
    // caches. The flow passed in is the one bound under the ActiveZoneIdFlow qualifier.
    return newInstance(repositoryProvider.get(), flowProvider.get());
  }

  public static WhitelistVM_Factory create(Provider<AdBlockRepository> repositoryProvider,
      Provider<Flow<Long>> flowProvider) {
    return new WhitelistVM_Factory(repositoryProvider, flowProvider);
  }

  public static WhitelistVM newInstance(AdBlockRepository repository, Flow<Long> flow) {
    return new WhitelistVM(repository, flow);
  }
}
