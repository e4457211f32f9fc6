/*
 * Declares a source of user-agent strings, chosen by a mobile flag, and a global string property
 * store that is read by a list of keys or by one key with a default, and written one key at a
 * time.
 */
package com.torbelix.android.vault.data

import java.util.HashMap

import javax.inject.Singleton

@Singleton
interface MediaVaultInjectionUtils {
    fun getUserAgent(mobile: Boolean): String
    fun globalPropsGetMap(vararg forKeys: String): HashMap<String, String>?
    fun globalPropsGetString(key: String, defaultValue: String?): String?
    fun globalPropsSet(key: String, value: String)
}
