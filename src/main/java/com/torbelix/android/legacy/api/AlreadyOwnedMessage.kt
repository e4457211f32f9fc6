/*
 * Supplies, on each call, the fixed text saying the item is already owned.
 */
package com.torbelix.android.legacy.api

object AlreadyOwnedMessage : Function0<String> {

    override fun invoke(): String {
        return "the user already owns this item"
    }
}
