/*
 * Constructs a PropsDatabaseAccessor directly through its constructor, taking a Context and a
 * RepoKeyProvider from the held providers on every get(). Unlike the module route, which passes a
 * char[] key, this path hands the accessor a RepoKeyProvider object. How and when a key is read
 * from it is left to the accessor. The Singleton scope is recorded as metadata only.
 */
package com.torbelix.android.repo.props;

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
public final class PropsDatabaseAccessor_Factory implements Factory<PropsDatabaseAccessor> {
  public final Provider<Context> contextProvider;

  /**
   * Holds a Provider of RepoKeyProvider. Calling get() on it yields the RepoKeyProvider instance
   * that is passed on to the accessor constructor.
   */
  public final Provider<RepoKeyProvider> repoKeyProvider;

  public PropsDatabaseAccessor_Factory(Provider<Context> contextProvider,
      Provider<RepoKeyProvider> repoKeyProvider) {
    this.contextProvider = contextProvider;
    this.repoKeyProvider = repoKeyProvider;
  }

  @Override
  public PropsDatabaseAccessor get() {
    return newInstance(contextProvider.get(), repoKeyProvider.get());
  }

  public static PropsDatabaseAccessor_Factory create(Provider<Context> contextProvider,
      Provider<RepoKeyProvider> repoKeyProvider) {
    return new PropsDatabaseAccessor_Factory(contextProvider, repoKeyProvider);
  }

  public static PropsDatabaseAccessor newInstance(Context context, RepoKeyProvider repoKeyProvider) {
    return new PropsDatabaseAccessor(context, repoKeyProvider);
  }
}
