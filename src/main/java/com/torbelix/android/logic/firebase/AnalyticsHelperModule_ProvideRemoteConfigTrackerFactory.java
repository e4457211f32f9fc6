/*
 * Supplies the RemoteConfigTracker built by AnalyticsHelperModule.INSTANCE. That call takes no
 * inputs, so the factory has no fields and one instance is shared by every caller.
 */
package com.torbelix.android.logic.firebase;

import com.torbelix.android.analytics.RemoteConfigTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory implements Factory<RemoteConfigTracker> {
  @Override
  public RemoteConfigTracker get() {
    // Calls the module each time; Singleton reuse is not enforced here.
    return provideRemoteConfigTracker();
  }

  public static AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory create() {
    // Hands back the one lazily initialized instance instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigTracker provideRemoteConfigTracker() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AnalyticsHelperModule.INSTANCE.provideRemoteConfigTracker());
  }

  public static final class InstanceHolder {
    public static final AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory INSTANCE = new AnalyticsHelperModule_ProvideRemoteConfigTrackerFactory();
  }
}
