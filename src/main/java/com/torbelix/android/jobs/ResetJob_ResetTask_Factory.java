/*
 * Builds ResetTask workers from the per-run Context and WorkerParameters plus a notification
 * provider. The component calls create once with that provider, then get for each worker, and both
 * paths end in newInstance.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResetJob_ResetTask_Factory {
  public final Provider<NotificationProvider> notificationProvider;

  public ResetJob_ResetTask_Factory(Provider<NotificationProvider> notificationProvider) {
    this.notificationProvider = notificationProvider;
  }

  public ResetJob.ResetTask get(Context appContext, WorkerParameters params) {
    // The notification provider is asked again on every call, so whether tasks share it depends on
    // how that provider is scoped.
    return newInstance(appContext, params, notificationProvider.get());
  }

  public static ResetJob_ResetTask_Factory create(
      Provider<NotificationProvider> notificationProvider) {
    return new ResetJob_ResetTask_Factory(notificationProvider);
  }

  public static ResetJob.ResetTask newInstance(Context appContext, WorkerParameters params,
      NotificationProvider notificationProvider) {
    return new ResetJob.ResetTask(appContext, params, notificationProvider);
  }
}
