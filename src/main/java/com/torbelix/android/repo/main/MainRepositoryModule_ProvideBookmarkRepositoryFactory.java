/*
 * Wires a BookmarkRepository from a BookmarkDao and a CoroutineDispatcher. get() resolves both
 * providers, and provideBookmarkRepository passes them to MainRepositoryModule.INSTANCE, rejecting
 * a null result. The static method lets callers that already hold both dependencies build the
 * repository without providers.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class MainRepositoryModule_ProvideBookmarkRepositoryFactory implements Factory<BookmarkRepository> {
  public final Provider<BookmarkDao> bookmarkDaoProvider;

  /**
   * Read on each get(), so the repository receives whatever dispatcher this provider yields at
   * that moment.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MainRepositoryModule_ProvideBookmarkRepositoryFactory(
      Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BookmarkRepository get() {
    // The DAO provider is resolved before the dispatcher provider, because Java evaluates
    // arguments from left to right. If the first provider throws, the second is never called.
    return provideBookmarkRepository(bookmarkDaoProvider.get(), dispatcherProvider.get());
  }

  public static MainRepositoryModule_ProvideBookmarkRepositoryFactory create(
      Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MainRepositoryModule_ProvideBookmarkRepositoryFactory(bookmarkDaoProvider, dispatcherProvider);
  }

  public static BookmarkRepository provideBookmarkRepository(BookmarkDao bookmarkDao,
      CoroutineDispatcher dispatcher) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.provideBookmarkRepository(bookmarkDao, dispatcher));
  }
}
