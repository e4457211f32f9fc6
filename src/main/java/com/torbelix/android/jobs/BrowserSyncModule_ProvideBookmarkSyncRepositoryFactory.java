/*
 * Supplies the singleton-scoped BookmarkSyncRepository by handing the bookmark repository to the
 * provider method on BrowserSyncModule's shared INSTANCE and rejecting a null result.
 */
package com.torbelix.android.jobs;

import com.torbelix.android.repo.main.BookmarkRepository;
import com.torbelix.android.sync.repo.BookmarkSyncRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is recorded only as metadata. The component that uses this factory does any
 * caching, because get itself builds a new value on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BrowserSyncModule_ProvideBookmarkSyncRepositoryFactory implements Factory<BookmarkSyncRepository> {
  public final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public BrowserSyncModule_ProvideBookmarkSyncRepositoryFactory(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public BookmarkSyncRepository get() {
    // Pulls the bookmark repository from its provider each time, then delegates to the static
    // method so both paths run the same null check.
    return provideBookmarkSyncRepository(bookmarkRepositoryProvider.get());
  }

  public static BrowserSyncModule_ProvideBookmarkSyncRepositoryFactory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new BrowserSyncModule_ProvideBookmarkSyncRepositoryFactory(bookmarkRepositoryProvider);
  }

  public static BookmarkSyncRepository provideBookmarkSyncRepository(
      BookmarkRepository bookmarkRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(BrowserSyncModule.INSTANCE.provideBookmarkSyncRepository(bookmarkRepository));
  }
}
