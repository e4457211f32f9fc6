/*
 * Supplies the RepoLatch binding from the module with no inputs, through one factory instance
 * shared by all callers of create().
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
public final class SecurityPresetDefaultsModule_ProvideRepoLatchFactory implements Factory<RepoLatch> {
  @Override
  public RepoLatch get() {
    return provideRepoLatch();
  }

  public static SecurityPresetDefaultsModule_ProvideRepoLatchFactory create() {
    // The holder defers building the factory until this first call.
    return SingletonHolder.INSTANCE;
  }

  public static RepoLatch provideRepoLatch() {
    // Throws NullPointerException if the module returns null, so a missing latch shows up at
    // injection time.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideRepoLatch());
  }

  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideRepoLatchFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideRepoLatchFactory();
  }
}
