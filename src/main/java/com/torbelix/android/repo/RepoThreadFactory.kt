package com.torbelix.android.repo

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the threads of a repository's executor after the repository ("mdb-1", "pdb-1", ...), so
 * the database work of each shows apart in thread dumps and logs.
 */
class RepoThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$name-${count.incrementAndGet()}")
}
