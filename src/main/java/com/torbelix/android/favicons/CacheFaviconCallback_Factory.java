/*
 * Builds a CacheFaviconCallback around a function that accepts a FaviconEntity and returns Unit,
 * obtained from an injected provider.
 */
package com.torbelix.android.favicons;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CacheFaviconCallback_Factory implements Factory<CacheFaviconCallback> {
  public final Provider<Function1<? super FaviconEntity, Unit>> functionProvider;

  public CacheFaviconCallback_Factory(
      Provider<Function1<? super FaviconEntity, Unit>> functionProvider) {
    this.functionProvider = functionProvider;
  }

  @Override
  public CacheFaviconCallback get() {
    // Unscoped, with empty scope metadata, so every get() reads the provider again and constructs
    // a new callback.
    return newInstance(functionProvider.get());
  }

  public static CacheFaviconCallback_Factory create(
      Provider<Function1<? super FaviconEntity, Unit>> functionProvider) {
    return new CacheFaviconCallback_Factory(functionProvider);
  }

  /**
   * Lets callers that already hold the function build the callback without going through a
   * provider.
   */
  public static CacheFaviconCallback newInstance(
      Function1<? super FaviconEntity, Unit> function) {
    return new CacheFaviconCallback(function);
  }
}
