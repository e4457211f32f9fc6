/*
 * Supplies the fixed text for a purchase the user canceled.
 */
package com.torbelix.android.legacy.api

object UserCanceledMessage : Function0<String> {

    override fun invoke(): String {
        return "the user canceled the purchase"
    }
}
