/*
 * Produces a Flow of Long active zone ids for Dagger. get() takes a GlobalPropsRepository from the
 * provider, and SecurityPresetDefaultsModule.INSTANCE.provideActiveZoneIdFlow turns it into the
 * flow. The binding carries the ActiveZoneIdFlow qualifier and Singleton scope metadata.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.Flow;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.ActiveZoneIdFlow")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory implements Factory<Flow<Long>> {
  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  @Override
  public Flow<Long> get() {
    // The repository provider is asked on each get(), and the module is called again each time.
    // Any reuse of the flow comes from outside this factory.
    return provideActiveZoneIdFlow(globalPropsRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory create(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideActiveZoneIdFlowFactory(globalPropsRepositoryProvider);
  }

  public static Flow<Long> provideActiveZoneIdFlow(GlobalPropsRepository globalPropsRepository) {
    // A null flow from the module triggers a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideActiveZoneIdFlow(globalPropsRepository));
  }
}
