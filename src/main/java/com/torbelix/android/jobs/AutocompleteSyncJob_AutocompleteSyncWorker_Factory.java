/*
 * Builds AutocompleteSyncWorker instances by joining the per-run Context and WorkerParameters with
 * four injected dependencies: a repository latch, a global props repository, a remote request
 * manager and a notification provider. The component calls create once with the providers, then
 * calls get for each worker WorkManager asks for. Both paths end in newInstance, the only place
 * here that calls the worker constructor, so its argument order must stay in step with that
 * constructor.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.repo.main.RepoLatch;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.request.RemoteRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutocompleteSyncJob_AutocompleteSyncWorker_Factory {
  /**
   * The four provider fields are final and set once in the constructor, then read on every get.
   */
  public final Provider<RepoLatch> repoLatchProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public final Provider<RemoteRequestManager> remoteRequestManagerProvider;

  public final Provider<NotificationProvider> notificationProvider;

  public AutocompleteSyncJob_AutocompleteSyncWorker_Factory(Provider<RepoLatch> repoLatchProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider,
      Provider<NotificationProvider> notificationProvider) {
    this.repoLatchProvider = repoLatchProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
    this.remoteRequestManagerProvider = remoteRequestManagerProvider;
    this.notificationProvider = notificationProvider;
  }

  public AutocompleteSyncJob.AutocompleteSyncWorker get(Context appContext, WorkerParameters params) {
    // All four providers are queried on each call, so sharing between workers comes from the
    // providers' own scoping. A provider that fails here stops the worker from being built.
    return newInstance(appContext, params, repoLatchProvider.get(), globalPropsRepositoryProvider.get(), remoteRequestManagerProvider.get(), notificationProvider.get());
  }

  public static AutocompleteSyncJob_AutocompleteSyncWorker_Factory create(
      Provider<RepoLatch> repoLatchProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<RemoteRequestManager> remoteRequestManagerProvider,
      Provider<NotificationProvider> notificationProvider) {
    return new AutocompleteSyncJob_AutocompleteSyncWorker_Factory(repoLatchProvider, globalPropsRepositoryProvider, remoteRequestManagerProvider, notificationProvider);
  }

  /**
   * Public and static, so a caller holding all six values can build the worker directly without
   * providers.
   */
  public static AutocompleteSyncJob.AutocompleteSyncWorker newInstance(Context appContext,
      WorkerParameters params, RepoLatch repoLatch,
      GlobalPropsRepository globalPropsRepository, RemoteRequestManager remoteRequestManager,
      NotificationProvider notificationProvider) {
    return new AutocompleteSyncJob.AutocompleteSyncWorker(appContext, params, repoLatch, globalPropsRepository, remoteRequestManager, notificationProvider);
  }
}
