/*
 * Stands in for the whitelist API with fixed answers: the change flow always holds false and never
 * updates, and each whitelist check reports true.
 */
package com.torbelix.android.adblock

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Empty implementation of [WhiteListApi]
 */
class WhitelistVMEmpty: ViewModel(), WhiteListApi {
    /* Public */

    override val adBlockChangeFlow: Flow<Boolean> = MutableStateFlow(false).asStateFlow()

    /**
     * True for any url, including null.
     */
    override fun isGlobalWhitelisted(url: String?): Boolean = true

    override fun isLocalWhitelisted(url: String?): Boolean = true

    override fun isWhitelisted(url: String?): Boolean = true
}
