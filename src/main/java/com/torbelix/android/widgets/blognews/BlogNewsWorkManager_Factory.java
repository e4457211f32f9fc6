/*
 * Supplies BlogNewsWorkManager instances to Dagger: the factory keeps a Context provider and an
 * int[] provider, and each get() reads both and passes them to the BlogNewsWorkManager constructor
 * through newInstance.
 */
package com.torbelix.android.widgets.blognews;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata leaves this binding unscoped, and the qualifier entry marks the Context
 * dependency as the Hilt application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BlogNewsWorkManager_Factory implements Factory<BlogNewsWorkManager> {
  public final Provider<Context> contextProvider;

  public final Provider<int[]> idsProvider;

  public BlogNewsWorkManager_Factory(Provider<Context> contextProvider,
      Provider<int[]> idsProvider) {
    this.contextProvider = contextProvider;
    this.idsProvider = idsProvider;
  }

  @Override
  public BlogNewsWorkManager get() {
    // Nothing is cached: every call asks both providers again and builds a new manager.
    return newInstance(contextProvider.get(), idsProvider.get());
  }

  public static BlogNewsWorkManager_Factory create(Provider<Context> contextProvider,
      Provider<int[]> idsProvider) {
    return new BlogNewsWorkManager_Factory(contextProvider, idsProvider);
  }

  public static BlogNewsWorkManager newInstance(Context context, int[] ids) {
    return new BlogNewsWorkManager(context, ids);
  }
}
