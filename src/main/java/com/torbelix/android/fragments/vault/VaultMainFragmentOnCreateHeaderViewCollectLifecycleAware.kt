/*
 * Pushes flow values to the fragment's download counter while the owner is started, suspending the
 * caller until the owner is destroyed.
 */
package com.torbelix.android.fragments.vault

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.metafs.repo.models.MetaFsDownloadCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

private suspend fun collectLifecycleAware(owner: LifecycleOwner, flow: Flow<Any>, fragment: VaultMainFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each value is cast, so the flow must emit only MetaFsDownloadCounter items.
        flow.cancellable().collect { counter -> fragment.updateDownloadCounter(counter as MetaFsDownloadCounter) }
    }
}
