/*
 * Builds a message text on invoke, stating whether a proposed action code was handled.
 */
package com.torbelix.android.fragments.main

/**
 * Creates one message about the action result.
 */
internal class ProposedActionResultMessage(actionCode: Byte, handled: Boolean) :
    () -> Any {
    private val actionCode: Byte = actionCode
    private val handled: Boolean

    init {
        this.handled = handled
    }

    override fun invoke(): Any {
        // For example, code 3 with handled false gives "Action 3 not handled!".
        return "Action $actionCode ${if (handled) "" else "not "}handled!"
    }
}
