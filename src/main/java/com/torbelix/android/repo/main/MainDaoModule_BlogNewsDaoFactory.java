/*
 * Provides a BlogNewsDao. get() pulls an accessor from its provider and hands it to the static
 * blogNewsDao, which calls MainDaoModule.INSTANCE and rejects null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.BlogNewsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_BlogNewsDaoFactory implements Factory<BlogNewsDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  /**
   * Stores the provider without resolving it; resolution waits until get() is called.
   */
  public MainDaoModule_BlogNewsDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public BlogNewsDao get() {
    return blogNewsDao(accessorProvider.get());
  }

  public static MainDaoModule_BlogNewsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_BlogNewsDaoFactory(accessorProvider);
  }

  public static BlogNewsDao blogNewsDao(MainDatabaseAccessor accessor) {
    // If the module returns null, this throws NullPointerException rather than returning a null
    // BlogNewsDao.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.blogNewsDao(accessor));
  }
}
