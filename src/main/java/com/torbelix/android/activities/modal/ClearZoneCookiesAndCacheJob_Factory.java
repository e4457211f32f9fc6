/*
 * Dagger factory for ClearZoneCookiesAndCacheJob, whose only dependency is a context from a
 * provider qualified as the application context. get builds a new job on every call, create wraps
 * a provider, and newInstance builds a job from a given context.
 */
package com.torbelix.android.activities.modal;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ClearZoneCookiesAndCacheJob_Factory implements Factory<ClearZoneCookiesAndCacheJob> {
  public final Provider<Context> contextProvider;

  public ClearZoneCookiesAndCacheJob_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClearZoneCookiesAndCacheJob get() {
    // The context provider is read each time, and no job instance is kept here.
    return newInstance(contextProvider.get());
  }

  public static ClearZoneCookiesAndCacheJob_Factory create(Provider<Context> contextProvider) {
    return new ClearZoneCookiesAndCacheJob_Factory(contextProvider);
  }

  public static ClearZoneCookiesAndCacheJob newInstance(Context context) {
    return new ClearZoneCookiesAndCacheJob(context);
  }
}
