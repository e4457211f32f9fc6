/*
 * Builds a BlogNewsRepository through BlogNewsRepositoryModule.INSTANCE rather than through the
 * repository's constructor, using a BlogNewsDao, a FaviconRepository and a RemoteRequestManager.
 * create() stores the three providers, and get() resolves them in that order and hands them to the
 * static provideBlogNewsRepository, which null-checks the module's result. Unlike
 * BlogNewsRepository_Factory, this route passes no CoroutineDispatcher, so the module method alone
 * decides how the repository is built.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.favicons.FaviconRepository;
import com.torbelix.android.repo.main.dao.BlogNewsDao;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory implements Factory<BlogNewsRepository> {
  // Providers are kept unresolved, so dependencies are created only when get() is called.
  public final Provider<BlogNewsDao> blogNewsDaoProvider;

  public final Provider<FaviconRepository> faviconRepositoryProvider;

  public final Provider<RemoteRequestManager> remoteRequestManagerProvider;

  public BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory(
      Provider<BlogNewsDao> blogNewsDaoProvider,
      Provider<FaviconRepository> faviconRepositoryProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    this.blogNewsDaoProvider = blogNewsDaoProvider;
    this.faviconRepositoryProvider = faviconRepositoryProvider;
    this.remoteRequestManagerProvider = remoteRequestManagerProvider;
  }

  @Override
  public BlogNewsRepository get() {
    // The three providers are resolved on every call; whether the module returns a fresh
    // repository each time is up to the module method.
    return provideBlogNewsRepository(blogNewsDaoProvider.get(), faviconRepositoryProvider.get(), remoteRequestManagerProvider.get());
  }

  public static BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory create(
      Provider<BlogNewsDao> blogNewsDaoProvider,
      Provider<FaviconRepository> faviconRepositoryProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    return new BlogNewsRepositoryModule_ProvideBlogNewsRepositoryFactory(blogNewsDaoProvider, faviconRepositoryProvider, remoteRequestManagerProvider);
  }

  public static BlogNewsRepository provideBlogNewsRepository(BlogNewsDao blogNewsDao,
      FaviconRepository faviconRepository, RemoteRequestManager remoteRequestManager) {
    // A null repository from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(BlogNewsRepositoryModule.INSTANCE.provideBlogNewsRepository(blogNewsDao, faviconRepository, remoteRequestManager));
  }
}
