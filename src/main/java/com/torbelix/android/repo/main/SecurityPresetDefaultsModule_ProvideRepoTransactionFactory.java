/*
 * Supplies the RepoTransaction binding from the module's provideRepoTransaction; it takes no
 * dependencies and shares one factory instance.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideRepoTransactionFactory implements Factory<RepoTransaction> {
  @Override
  public RepoTransaction get() {
    // Nothing is cached here: each get() asks the module again, so having one RepoTransaction per
    // component relies on the singleton scope being enforced outside this class.
    return provideRepoTransaction();
  }

  public static SecurityPresetDefaultsModule_ProvideRepoTransactionFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static RepoTransaction provideRepoTransaction() {
    // A null result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideRepoTransaction());
  }

  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideRepoTransactionFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideRepoTransactionFactory();
  }
}
