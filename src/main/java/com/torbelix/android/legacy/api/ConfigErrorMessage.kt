/*
 * Supplies the fixed configuration-error text each time it is invoked.
 */
package com.torbelix.android.legacy.api

object ConfigErrorMessage : Function0<String> {

    override fun invoke(): String {
        return "CONFIG ERROR"
    }
}
