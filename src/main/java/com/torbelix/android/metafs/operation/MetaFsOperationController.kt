/*
 * Pause and resume hooks an operation can expose, each returning a Boolean.
 */
package com.torbelix.android.metafs.operation

interface MetaFsOperationController {
    fun pause(): Boolean
    fun resume(): Boolean
}
