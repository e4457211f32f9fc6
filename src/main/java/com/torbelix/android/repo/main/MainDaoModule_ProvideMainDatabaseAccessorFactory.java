/*
 * Provides the MainDatabaseAccessor that the accessor-based DAO factories depend on. get()
 * resolves an application Context and a char[] database key, then passes both to
 * MainDaoModule.INSTANCE. The result must not be null. Nothing is cached here, so each get() asks
 * the module for a fresh accessor.
 */
package com.torbelix.android.repo.main;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Three qualifiers are recorded: MainDbAccessor for the result, ApplicationContext for the Context
 * input, and DbKey for the char[] key input.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.torbelix.android.repo.DbKeyModule.DbKey"
})
@DaggerGenerated
public final class MainDaoModule_ProvideMainDatabaseAccessorFactory implements Factory<MainDatabaseAccessor> {
  public final Provider<Context> contextProvider;

  // Provider of the database key as a char[]; this class passes the array to the module as it
  // arrives.
  public final Provider<char[]> dbKeyProvider;

  public MainDaoModule_ProvideMainDatabaseAccessorFactory(Provider<Context> contextProvider,
      Provider<char[]> dbKeyProvider) {
    this.contextProvider = contextProvider;
    this.dbKeyProvider = dbKeyProvider;
  }

  @Override
  public MainDatabaseAccessor get() {
    // Java evaluates arguments left to right, so the context provider is resolved before the key
    // provider.
    return provideMainDatabaseAccessor(contextProvider.get(), dbKeyProvider.get());
  }

  public static MainDaoModule_ProvideMainDatabaseAccessorFactory create(
      Provider<Context> contextProvider, Provider<char[]> dbKeyProvider) {
    return new MainDaoModule_ProvideMainDatabaseAccessorFactory(contextProvider, dbKeyProvider);
  }

  public static MainDatabaseAccessor provideMainDatabaseAccessor(Context context, char[] dbKey) {
    // A null accessor from the module throws NullPointerException, which would also stop every DAO
    // factory built on this binding.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.provideMainDatabaseAccessor(context, dbKey));
  }
}
