/*
 * Constructs MainDatabaseAccessor instances for Dagger. get() resolves a Context and a
 * RepoKeyProvider, and newInstance passes both straight to the MainDatabaseAccessor constructor,
 * with no module method in between.
 */
package com.torbelix.android.repo.main;

import android.content.Context;

import com.torbelix.android.repo.RepoKeyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainDatabaseAccessor_Factory implements Factory<MainDatabaseAccessor> {
  public final Provider<Context> contextProvider;

  public final Provider<RepoKeyProvider> repoKeyProvider;

  public MainDatabaseAccessor_Factory(Provider<Context> contextProvider,
      Provider<RepoKeyProvider> repoKeyProvider) {
    this.contextProvider = contextProvider;
    this.repoKeyProvider = repoKeyProvider;
  }

  @Override
  public MainDatabaseAccessor get() {
    // The context is resolved before the key provider, since Java evaluates arguments from left to
    // right.
    return newInstance(contextProvider.get(), repoKeyProvider.get());
  }

  public static MainDatabaseAccessor_Factory create(Provider<Context> contextProvider,
      Provider<RepoKeyProvider> repoKeyProvider) {
    return new MainDatabaseAccessor_Factory(contextProvider, repoKeyProvider);
  }

  public static MainDatabaseAccessor newInstance(Context context,
      RepoKeyProvider repoKeyProvider) {
    // Unlike the DAO factories, this applies no null check, because a constructor call cannot
    // return null.
    return new MainDatabaseAccessor(context, repoKeyProvider);
  }
}
