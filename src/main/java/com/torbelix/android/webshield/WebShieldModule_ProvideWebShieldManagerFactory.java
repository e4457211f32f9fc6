/*
 * Supplies the WebShieldManager binding by taking the application Context and WebShieldState from
 * their providers and passing them to WebShieldModule's provideWebShieldManager. The factory
 * caches nothing itself: each get call runs the module method again and fetches both dependencies
 * afresh, so the singleton scope named in the metadata must be enforced by whatever holds this
 * factory.
 */
package com.torbelix.android.webshield;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WebShieldModule_ProvideWebShieldManagerFactory implements Factory<WebShieldManager> {
  public final Provider<Context> contextProvider;

  public final Provider<WebShieldState> stateProvider;

  public WebShieldModule_ProvideWebShieldManagerFactory(Provider<Context> contextProvider,
      Provider<WebShieldState> stateProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public WebShieldManager get() {
    return provideWebShieldManager(contextProvider.get(), stateProvider.get());
  }

  public static WebShieldModule_ProvideWebShieldManagerFactory create(
      Provider<Context> contextProvider, Provider<WebShieldState> stateProvider) {
    return new WebShieldModule_ProvideWebShieldManagerFactory(contextProvider, stateProvider);
  }

  public static WebShieldManager provideWebShieldManager(Context context, WebShieldState state) {
    // Throws if the module method returns null, since a provides method is not allowed to yield
    // null here.
    return Preconditions.checkNotNullFromProvides(WebShieldModule.INSTANCE.provideWebShieldManager(context, state));
  }
}
