/*
 * Implements AvScanJob with a no-op init and keeps the null-returning enqueue.
 */
package com.torbelix.android.jobs

class AvScanJobEmpty : AvScanJob {
    override fun init(paths: List<String>) {}
}
