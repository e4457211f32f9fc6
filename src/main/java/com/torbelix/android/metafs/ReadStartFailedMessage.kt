/*
 * Supplies fixed log text for when the read start callback throws.
 */
package com.torbelix.android.metafs

internal object ReadStartFailedMessage : Function0<String> {

    override fun invoke(): String = "failed to execute callback"
}
