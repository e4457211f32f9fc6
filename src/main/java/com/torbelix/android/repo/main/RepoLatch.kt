package com.torbelix.android.repo.main

import androidx.annotation.WorkerThread

/**
 * Allows for concurrent processes to wait until all active repositories are ready.
 */
interface RepoLatch {

    /**
     * (Will never block UI thread!)
     * Waits until all active repositories are ready.
     * @return *true* if for all active repositories the method: <br></br>
     * repository.awaitInit() <br></br>
     * has successfully returned. But only if that wouldn't cause a deadlock!
     */
    @WorkerThread
    fun awaitRepos(): Boolean
}
