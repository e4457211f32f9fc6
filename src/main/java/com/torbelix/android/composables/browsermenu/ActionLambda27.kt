package com.torbelix.android.composables.browsermenu

/**
 * Passes each invocation straight to action; holds no other state.
 */
internal class ActionLambda27(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
