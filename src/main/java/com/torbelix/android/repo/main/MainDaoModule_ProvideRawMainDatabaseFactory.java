/*
 * Exposes the main SupportSQLiteDatabase by resolving a MainDatabaseAccessor and passing it to
 * MainDaoModule.INSTANCE.provideRawMainDatabase. Unlike the DAO factories, it has no null check.
 */
package com.torbelix.android.repo.main;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

/**
 * Provides the raw main database; the result may be null.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_ProvideRawMainDatabaseFactory implements Factory<SupportSQLiteDatabase> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_ProvideRawMainDatabaseFactory(
      Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  @Nullable
  public SupportSQLiteDatabase get() {
    // A null database passes straight through to the caller, so injection points must accept null.
    return provideRawMainDatabase(accessorProvider.get());
  }

  public static MainDaoModule_ProvideRawMainDatabaseFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_ProvideRawMainDatabaseFactory(accessorProvider);
  }

  @Nullable
  public static SupportSQLiteDatabase provideRawMainDatabase(MainDatabaseAccessor accessor) {
    // No checkNotNullFromProvides here; whatever the module returns, including null, is returned
    // unchanged.
    return MainDaoModule.INSTANCE.provideRawMainDatabase(accessor);
  }
}
