/*
 * register keeps nothing, so each dumpResult call only logs a missing-repository warning.
 */
package com.torbelix.android.repo

internal object RepositoryDump {

    fun dumpResult(repoName: String, sql: String) {
        logWarn { "no debuggable repository found with name %s".format(repoName) }
    }

    fun register(name: String, repository: DbDebug) {}
}
