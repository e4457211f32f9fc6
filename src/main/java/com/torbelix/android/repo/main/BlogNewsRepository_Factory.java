/*
 * Constructs a BlogNewsRepository directly from four dependencies: a BlogNewsDao, a
 * FaviconRepository, a CoroutineDispatcher and a RemoteRequestManager. create() captures their
 * providers, get() resolves them and forwards them to newInstance, and newInstance calls the
 * constructor, so every get() yields a new object. The empty qualifier metadata means the
 * dispatcher comes from the unqualified binding, not from the IoDispatcher- or
 * DefaultDispatcher-qualified ones.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.favicons.FaviconRepository;
import com.torbelix.android.repo.main.dao.BlogNewsDao;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlogNewsRepository_Factory implements Factory<BlogNewsRepository> {
  public final Provider<BlogNewsDao> blogNewsDaoProvider;

  public final Provider<FaviconRepository> faviconRepositoryProvider;

  // The dispatcher is the third constructor argument, and the provider order in get() must match
  // the constructor's parameter order in newInstance.
  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public final Provider<RemoteRequestManager> remoteRequestManagerProvider;

  public BlogNewsRepository_Factory(Provider<BlogNewsDao> blogNewsDaoProvider,
      Provider<FaviconRepository> faviconRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    this.blogNewsDaoProvider = blogNewsDaoProvider;
    this.faviconRepositoryProvider = faviconRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.remoteRequestManagerProvider = remoteRequestManagerProvider;
  }

  @Override
  public BlogNewsRepository get() {
    // Arguments are resolved left to right, so the DAO is fetched first and the request manager
    // last.
    return newInstance(blogNewsDaoProvider.get(), faviconRepositoryProvider.get(), coroutineDispatcherProvider.get(), remoteRequestManagerProvider.get());
  }

  public static BlogNewsRepository_Factory create(Provider<BlogNewsDao> blogNewsDaoProvider,
      Provider<FaviconRepository> faviconRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider) {
    return new BlogNewsRepository_Factory(blogNewsDaoProvider, faviconRepositoryProvider, coroutineDispatcherProvider, remoteRequestManagerProvider);
  }

  public static BlogNewsRepository newInstance(BlogNewsDao blogNewsDao,
      FaviconRepository faviconRepository, CoroutineDispatcher coroutineDispatcher,
      RemoteRequestManager remoteRequestManager) {
    // No null check is needed here because a constructor call cannot yield null.
    return new BlogNewsRepository(blogNewsDao, faviconRepository, coroutineDispatcher, remoteRequestManager);
  }
}
