/*
 * Derives the analytics selector string from the installation ID. get resolves the ID through the
 * provider and passes it to AnalyticsHelperModule.INSTANCE.provideAnalyticsSelector, which rejects
 * a null result. Both input and output are plain Strings, so only the qualifiers keep the two
 * bindings apart.
 */
package com.torbelix.android.logic.firebase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.analytics.AnalyticsSelector",
    "com.torbelix.android.repo.main.InstallationId"
})
@DaggerGenerated
public final class AnalyticsHelperModule_ProvideAnalyticsSelectorFactory implements Factory<String> {
  // Yields the String qualified as InstallationId, which is a different binding from the selector
  // String this factory returns.
  public final Provider<String> installationIdProvider;

  public AnalyticsHelperModule_ProvideAnalyticsSelectorFactory(
      Provider<String> installationIdProvider) {
    this.installationIdProvider = installationIdProvider;
  }

  @Override
  public String get() {
    // Re-reads the ID and recomputes the selector on each call. Any caching implied by the
    // Singleton scope is left to whatever wraps this factory.
    return provideAnalyticsSelector(installationIdProvider.get());
  }

  public static AnalyticsHelperModule_ProvideAnalyticsSelectorFactory create(
      Provider<String> installationIdProvider) {
    return new AnalyticsHelperModule_ProvideAnalyticsSelectorFactory(installationIdProvider);
  }

  public static String provideAnalyticsSelector(String installationId) {
    // Throws NullPointerException instead of returning null when the module method gives null.
    return Preconditions.checkNotNullFromProvides(AnalyticsHelperModule.INSTANCE.provideAnalyticsSelector(installationId));
  }
}
