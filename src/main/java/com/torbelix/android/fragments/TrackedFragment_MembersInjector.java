/*
 * Fills the analyticsManager field of a TrackedFragment from a provider. injectMembers fetches a
 * value and delegates to the static injectAnalyticsManager. Subclass injectors also call that
 * method directly to set the inherited field.
 */
package com.torbelix.android.fragments;

import com.torbelix.android.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackedFragment_MembersInjector implements MembersInjector<TrackedFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public TrackedFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<TrackedFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TrackedFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(TrackedFragment instance) {
    // A value is fetched from the provider on each injection, not stored in this injector.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.TrackedFragment.analyticsManager")
  public static void injectAnalyticsManager(TrackedFragment instance,
      AnalyticsManager analyticsManager) {
    // Writes the field directly, so it must not be private; the assignment replaces any earlier
    // value, and the field stays unset until injection runs.
    instance.analyticsManager = analyticsManager;
  }
}
