/*
 * Wraps FaviconDao for favicon reads and writes, judges staleness, and passes entities to the
 * injected callback; reads and inserts run on the caller's thread, while updates and callbacks run
 * on IO.
 */
package com.torbelix.android.favicons

import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class FaviconRepository @Inject constructor(val dao: FaviconDao, val faviconCallback: CacheFaviconCallback) {

    operator fun get(imageUrl: String): FaviconEntity? = dao.getFaviconForUrl(imageUrl)

    fun updateFavicon(id: Long, iconUrl: String, fileName: String) {
        ioScope.launch {
            dao.updateFavicon(id, iconUrl, fileName, System.currentTimeMillis())
        }
    }

    fun insert(entity: FaviconEntity): Long = dao.insert(entity)

    /**
     * True if no row exists or its last update is more than a day old; for example, a row updated
     * 25 hours ago exceeds 24 hours, so this returns true.
     */
    fun shouldCacheFavicon(imageUrl: String): Boolean {
        val isFaviconInDatabase = get(imageUrl)
            ?.lastUpdateTime
            ?.let { Date().time - it.time <= TimeUnit.DAYS.toMillis(1) }
            ?: false

        return !isFaviconInDatabase
    }

    /**
     * Builds a fresh scope on every read, so launched jobs share no parent.
     */
    val ioScope: CoroutineScope get() = CoroutineScope(Dispatchers.IO)

    fun cacheFavicon(imageUrl: String) {
        ioScope.launch {
            val favicon = dao.getFaviconForUrl(imageUrl)
            faviconCallback.function(favicon)
        }
    }

    fun cacheFavicon(entity: FaviconEntity) {
        ioScope.launch {
            faviconCallback.function(entity)
        }
    }
}
