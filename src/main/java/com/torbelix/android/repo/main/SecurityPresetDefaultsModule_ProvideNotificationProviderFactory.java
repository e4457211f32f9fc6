/*
 * Supplies the NotificationProvider binding from the module with no dependencies, and create()
 * always returns the same holder-held factory.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.jobs.NotificationProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideNotificationProviderFactory implements Factory<NotificationProvider> {
  @Override
  public NotificationProvider get() {
    // Delegates to the static method, so get() and direct static callers share one path, including
    // the null check.
    return provideNotificationProvider();
  }

  public static SecurityPresetDefaultsModule_ProvideNotificationProviderFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static NotificationProvider provideNotificationProvider() {
    // A null result from the module ends in NullPointerException here rather than later, where the
    // provider would be used.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideNotificationProvider());
  }

  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideNotificationProviderFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideNotificationProviderFactory();
  }
}
