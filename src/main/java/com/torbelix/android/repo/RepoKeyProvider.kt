/*
 * Supplies a database key as a char array, which may be null.
 */
package com.torbelix.android.repo

interface RepoKeyProvider {
    fun getDbKey(): CharArray?
}
