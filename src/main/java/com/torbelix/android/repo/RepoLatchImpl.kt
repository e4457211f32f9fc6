/*
 * Blocks the caller until the countdown callback given to AppVM.onReposReady fires; returns true
 * then, or false after logging if waiting throws.
 */
package com.torbelix.android.repo

import com.torbelix.android.repo.main.RepoLatch
import java.util.concurrent.CountDownLatch

internal class RepoLatchImpl : RepoLatch {
    override fun awaitRepos(): Boolean = try {
        CountDownLatch(1).also {
            AppVM.onReposReady(it::countDown)
        }.await()
        true
    } catch (e: Exception) {
        logError { "error while awaiting repos to be ready" }
        false
    }

}
