/*
 * Supplies the fixed text for an OK response that carried no purchase list.
 */
package com.torbelix.android.legacy.api

object NullPurchaseListMessage : Function0<String> {

    override fun invoke(): String {
        return "NULL purchase list returned from OK response!"
    }
}
