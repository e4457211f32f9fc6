/*
 * Builds BlogNewsWorker objects from two runtime arguments, a Context and WorkerParameters, plus a
 * BlogNewsRepository taken from its provider; it is the delegate that
 * BlogNewsWorker_AssistedFactory_Impl calls.
 */
package com.torbelix.android.widgets.blognews;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.repo.main.BlogNewsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlogNewsWorker_Factory {
  public final Provider<BlogNewsRepository> repositoryProvider;

  public BlogNewsWorker_Factory(Provider<BlogNewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public BlogNewsWorker get(Context context, WorkerParameters params) {
    // The repository is fetched from the provider on each call, while context and params come from
    // the caller, so each worker gets the parameters it was created with.
    return newInstance(context, params, repositoryProvider.get());
  }

  public static BlogNewsWorker_Factory create(
      Provider<BlogNewsRepository> repositoryProvider) {
    return new BlogNewsWorker_Factory(repositoryProvider);
  }

  public static BlogNewsWorker newInstance(Context context, WorkerParameters params,
      BlogNewsRepository repository) {
    return new BlogNewsWorker(context, params, repository);
  }
}
