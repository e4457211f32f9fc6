/*
 * A Hilt assisted factory type that builds AssetDownloadWorkerPro from the Context and
 * WorkerParameters that WorkManager supplies.
 */
package com.torbelix.android.updater;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AssetDownloadWorkerPro_AssistedFactory extends WorkerAssistedFactory<AssetDownloadWorkerPro> {}
