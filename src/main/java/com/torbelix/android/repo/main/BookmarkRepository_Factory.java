/*
 * Builds a BookmarkRepository from a BookmarkDao and a CoroutineDispatcher. Each is taken from a
 * Provider when get() runs and passed to the constructor through newInstance.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier ties the dispatcher argument to the binding supplied by
 * DispatcherModule_ProvidesIoDispatcherFactory rather than to the default dispatcher.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkRepository_Factory implements Factory<BookmarkRepository> {
  public final Provider<BookmarkDao> bookmarkDaoProvider;

  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public BookmarkRepository_Factory(Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public BookmarkRepository get() {
    // Each call resolves both providers and builds a new repository, because the factory holds no
    // instance of its own.
    return newInstance(bookmarkDaoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static BookmarkRepository_Factory create(Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new BookmarkRepository_Factory(bookmarkDaoProvider, coroutineDispatcherProvider);
  }

  public static BookmarkRepository newInstance(BookmarkDao bookmarkDao,
      CoroutineDispatcher coroutineDispatcher) {
    // newInstance can also be called with objects that already exist, bypassing the providers.
    return new BookmarkRepository(bookmarkDao, coroutineDispatcher);
  }
}
