/*
 * Builds AuthLoaderTask workers by combining the per-run Context and WorkerParameters with a
 * repository latch, a remote request manager and a notification provider taken from Dagger
 * providers. The component calls create once to obtain this factory, then get once for each worker
 * it needs. Inside this factory, newInstance is the one place the task constructor is called, so
 * its argument order must match that constructor.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.repo.main.RepoLatch;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthLoaderJob_AuthLoaderTask_Factory {
  public final Provider<RepoLatch> repoLatchProvider;

  public final Provider<RemoteRequestManager> remoteRequestManagerProvider;

  public final Provider<NotificationProvider> notificationProvider;

  public AuthLoaderJob_AuthLoaderTask_Factory(Provider<RepoLatch> repoLatchProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider,
      Provider<NotificationProvider> notificationProvider) {
    this.repoLatchProvider = repoLatchProvider;
    this.remoteRequestManagerProvider = remoteRequestManagerProvider;
    this.notificationProvider = notificationProvider;
  }

  public AuthLoaderJob.AuthLoaderTask get(Context appContext, WorkerParameters params) {
    // Each provider is asked again on every call, so whether two workers share these objects
    // depends on how the providers are scoped, not on this factory.
    return newInstance(appContext, params, repoLatchProvider.get(), remoteRequestManagerProvider.get(), notificationProvider.get());
  }

  public static AuthLoaderJob_AuthLoaderTask_Factory create(
      Provider<RepoLatch> repoLatchProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider,
      Provider<NotificationProvider> notificationProvider) {
    return new AuthLoaderJob_AuthLoaderTask_Factory(repoLatchProvider, remoteRequestManagerProvider, notificationProvider);
  }

  /**
   * Public and static so a caller that already holds all five values can build the task without
   * going through the providers.
   */
  public static AuthLoaderJob.AuthLoaderTask newInstance(Context appContext, WorkerParameters params,
      RepoLatch repoLatch, RemoteRequestManager remoteRequestManager,
      NotificationProvider notificationProvider) {
    return new AuthLoaderJob.AuthLoaderTask(appContext, params, repoLatch, remoteRequestManager, notificationProvider);
  }
}
