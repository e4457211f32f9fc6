/*
 * A Hilt assisted factory type that builds AssetDownloadWorker from the Context and
 * WorkerParameters that WorkManager supplies.
 */
package com.torbelix.android.updater;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AssetDownloadWorker_AssistedFactory extends WorkerAssistedFactory<AssetDownloadWorker> {}
