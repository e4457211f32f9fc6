/*
 * Marks an Int as one of three confirmation values: DECLINED is -1, IN_PROGRESS 0 and CONFIRMED 1.
 * The annotation is kept only in source, so only lint checks it.
 */
package com.torbelix.android.sync.job

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(SyncConfirmationState.IN_PROGRESS,
        SyncConfirmationState.CONFIRMED,
        SyncConfirmationState.DECLINED)
@Retention(AnnotationRetention.SOURCE)
annotation class SyncConfirmationState {
    companion object {
        /** in progress */
        const val IN_PROGRESS = 0
        /** confirmed */
        const val CONFIRMED = 1
        /** declined */
        const val DECLINED = -1
    }
}
