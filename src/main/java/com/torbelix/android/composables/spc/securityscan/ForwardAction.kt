package com.torbelix.android.composables.spc.securityscan

/**
 * Function wrapper that forwards each invocation to [action].
 */
internal class ForwardAction(
    private val action: () -> Unit
): () -> Unit {
    /**
     * Runs action on every call and keeps no state, so each call runs it again.
     */
    override fun invoke() {
        action()
    }

}
