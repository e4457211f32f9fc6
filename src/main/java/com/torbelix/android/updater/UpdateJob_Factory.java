/*
 * A Dagger factory that builds UpdateJob from a Context. The qualifier metadata marks that Context
 * as the application context rather than an activity one.
 */
package com.torbelix.android.updater;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UpdateJob_Factory implements Factory<UpdateJob> {
  public final Provider<Context> contextProvider;

  public UpdateJob_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateJob get() {
    // A new UpdateJob is made on every get, and the context is read from the provider each time.
    return newInstance(contextProvider.get());
  }

  public static UpdateJob_Factory create(Provider<Context> contextProvider) {
    return new UpdateJob_Factory(contextProvider);
  }

  public static UpdateJob newInstance(Context context) {
    return new UpdateJob(context);
  }
}
