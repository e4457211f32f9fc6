/*
 * Declares the assisted factory through which Hilt's worker factory builds VpnSyncTask instances.
 */
package com.torbelix.android.vpn.vpncenter;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface VpnSyncTask_AssistedFactory extends WorkerAssistedFactory<VpnSyncTask> {}
