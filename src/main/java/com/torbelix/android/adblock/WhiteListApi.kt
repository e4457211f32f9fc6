/*
 * Whitelist checks by URL plus a flow of adblock changes. Each check defaults to false.
 */
package com.torbelix.android.adblock

import kotlinx.coroutines.flow.Flow

interface WhiteListApi {

    val adBlockChangeFlow: Flow<Boolean>

    fun isLocalWhitelisted(url: String?): Boolean = false

    fun isGlobalWhitelisted(url: String?): Boolean = false

    fun isWhitelisted(url: String?): Boolean = false

}
