/*
 * Produces the String qualified as AnalyticsUserId from a GlobalPropsRepository. get resolves the
 * repository through the provider and hands it to
 * AnalyticsHelperModule.INSTANCE.provideAnalyticsUserId. A null result is rejected.
 */
package com.torbelix.android.logic.firebase;

import com.torbelix.android.repo.props.GlobalPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.analytics.AnalyticsUserId")
@DaggerGenerated
public final class AnalyticsHelperModule_ProvideAnalyticsUserIdFactory implements Factory<String> {
  /**
   * Resolved again on every get call, so the factory itself never keeps a repository reference.
   */
  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public AnalyticsHelperModule_ProvideAnalyticsUserIdFactory(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
  }

  @Override
  public String get() {
    // Recomputes the user ID on each call. Reuse under the Singleton scope depends on the
    // component wrapping this factory.
    return provideAnalyticsUserId(globalPropsRepositoryProvider.get());
  }

  public static AnalyticsHelperModule_ProvideAnalyticsUserIdFactory create(
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider) {
    // Stores the provider only; nothing is resolved until get.
    return new AnalyticsHelperModule_ProvideAnalyticsUserIdFactory(globalPropsRepositoryProvider);
  }

  public static String provideAnalyticsUserId(GlobalPropsRepository globalPropsRepository) {
    // A null ID from the module raises NullPointerException here rather than reaching analytics
    // code.
    return Preconditions.checkNotNullFromProvides(AnalyticsHelperModule.INSTANCE.provideAnalyticsUserId(globalPropsRepository));
  }
}
