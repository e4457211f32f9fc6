/*
 * Password store observer that publishes the current number of saved password forms as a flow for
 * collectors.
 */
package com.torbelix.android.feature.autofill

import com.torbelix.xwalk.refactor.XWalkPasswordStoreManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object PasswordStoreManagerObserver : XWalkPasswordStoreManager.Observer {
    /**
     * Replay of 1 hands new collectors the latest count, and DROP_OLDEST lets tryEmit always
     * replace the old value instead of failing.
     */
    val size = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Rereads every form from the store singleton and emits only their count.
     */
    override fun xWalkPasswordFormListAvailable() {
        val forms = XWalkPasswordStoreManager.getInstance().allXWalkPasswordForm
        size.tryEmit(forms.size)
    }
}
