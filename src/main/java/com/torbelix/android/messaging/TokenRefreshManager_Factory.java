/*
 * Dagger factory that creates a TokenRefreshManager from the application Context, which is the
 * binding the ApplicationContext qualifier marks. It has no scope, so it makes a new manager on
 * every get; newInstance is the direct constructor call.
 */
package com.torbelix.android.messaging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TokenRefreshManager_Factory implements Factory<TokenRefreshManager> {
  public final Provider<Context> contextProvider;

  public TokenRefreshManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenRefreshManager get() {
    return newInstance(contextProvider.get());
  }

  public static TokenRefreshManager_Factory create(Provider<Context> contextProvider) {
    return new TokenRefreshManager_Factory(contextProvider);
  }

  public static TokenRefreshManager newInstance(Context context) {
    return new TokenRefreshManager(context);
  }
}
