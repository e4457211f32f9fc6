/*
 * Creates a BookmarkDao. get() resolves the accessor provider and delegates to the static
 * bookmarkDao, which asks MainDaoModule.INSTANCE and enforces a non-null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is metadata only; this class keeps no instance, so repeated get() calls each
 * reach the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_BookmarkDaoFactory implements Factory<BookmarkDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_BookmarkDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public BookmarkDao get() {
    return bookmarkDao(accessorProvider.get());
  }

  public static MainDaoModule_BookmarkDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_BookmarkDaoFactory(accessorProvider);
  }

  public static BookmarkDao bookmarkDao(MainDatabaseAccessor accessor) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.bookmarkDao(accessor));
  }
}
