/*
 * Declares the app's metafs contract: readiness checks and callbacks, per-db key lookup, typed
 * access to a global properties store, and stopping the close-detector service.
 */
package com.torbelix.android.metafs.data

import android.content.Context

import java.util.HashMap

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

/** App's metafs helper contract. */
@Singleton
interface MetaFsInjectionHelper {

    fun isMetaFsReady(): Boolean
    fun onMetaFsReady(callback: (() -> Unit))
    fun onReposReady(callback: (() -> Unit))

    fun getMetaFsKey(ctx: Context, dbName: String): String
    /**
     * The result is nullable even with a non-null default, so callers still have to handle null.
     */
    fun globalPropsGetInt(key: String, defaultValue: Int): Int?
    fun globalPropsGetString(key: String, defaultValue: String?): String?
    fun globalPropsGetMap(vararg forKeys: String): HashMap<String, String>?
    fun globalPropsSetInt(key: String, value: Int)
    fun globalPropsSetString(key: String, value: String)
    fun globalPropsLoadInt(key: String, defaultValue: Int? = null): Flow<Int?>
    fun stopCloseDetectorService()
}
