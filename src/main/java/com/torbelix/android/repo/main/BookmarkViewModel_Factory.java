/*
 * Creates BookmarkViewModel instances from a BookmarkRepository provider: get() resolves the
 * repository and newInstance calls the constructor.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata makes the binding unscoped, so every get() returns a new view model.
 * The repository may still be shared if its own binding is scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  public final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public BookmarkViewModel_Factory(Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public BookmarkViewModel get() {
    // The repository is fetched only at this point, not when the factory is created.
    return newInstance(bookmarkRepositoryProvider.get());
  }

  public static BookmarkViewModel_Factory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new BookmarkViewModel_Factory(bookmarkRepositoryProvider);
  }

  public static BookmarkViewModel newInstance(BookmarkRepository bookmarkRepository) {
    return new BookmarkViewModel(bookmarkRepository);
  }
}
