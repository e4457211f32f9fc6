/*
 * Free, always available feature that hands out the password and autofill store singletons, or
 * null when unavailable.
 */
package com.torbelix.android.feature.autofill

import com.torbelix.android.feature.BrowserFeature
import com.torbelix.xwalk.refactor.XWalkAutofillStoreManager
import com.torbelix.xwalk.refactor.XWalkPasswordStoreManager

object PasswordManager : BrowserFeature {
    override val available = true
    override val paidFeature = false

    /**
     * Returns null when the feature is unavailable or getInstance throws, so callers must handle a
     * missing store.
     */
    fun getPasswordStore(): XWalkPasswordStoreManager? = try {
        if (available) XWalkPasswordStoreManager.getInstance()
        else null
    } catch (fe: Exception) {
        null
    }

    /**
     * Same null rules as the password store: unavailable or any exception gives null.
     */
    fun getAutofillStore(): XWalkAutofillStoreManager? = try {
        if (available) XWalkAutofillStoreManager.getInstance() else null
    } catch (fe: Exception) {
        null
    }
}
