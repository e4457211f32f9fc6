/*
 * Supplies the installation-id String, marked with the InstallationId qualifier and singleton
 * scope, by passing the global props repository to the module's provider method and refusing a
 * null result.
 */
package com.torbelix.android.jobs;

import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.InstallationId")
@DaggerGenerated
public final class BrowserSyncModule_ProvideInstallationIdFactory implements Factory<String> {
  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public BrowserSyncModule_ProvideInstallationIdFactory(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  @Override
  public String get() {
    // The repository is fetched from its provider on every call. Any caching of the id comes from
    // the component's singleton scoping, not from here.
    return provideInstallationId(globalPropsRepositoryProvider.get());
  }

  public static BrowserSyncModule_ProvideInstallationIdFactory create(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    return new BrowserSyncModule_ProvideInstallationIdFactory(globalPropsRepositoryProvider);
  }

  public static String provideInstallationId(GlobalPropsRepository globalPropsRepository) {
    // A null id from the module method causes a NullPointerException here instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(BrowserSyncModule.INSTANCE.provideInstallationId(globalPropsRepository));
  }
}
