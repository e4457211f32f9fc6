/*
 * Stores blog news fetched through the remote request manager in the local database and exposes
 * the cached rows as a flow. fetchBlogNews gets the list, clears the old rows on the IO dispatcher
 * when the list is non-empty, and then hands the list to persistAll. persistAll resolves a favicon
 * row id for each item's image URL before it writes all news rows in one insert. Both methods
 * return WorkManager results and turn caught exceptions into failure().
 */
package com.torbelix.android.repo.main

import androidx.work.ListenableWorker

import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.favicons.FaviconRepository
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.repo.main.entities.BlogNewsEntity
import com.torbelix.android.repo.main.entities.BlogNewsView
import com.torbelix.android.repo.main.models.BlogNewsItem
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.utils.TentaUtils

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

@Singleton
class BlogNewsRepository @Inject constructor(
    private val dao: BlogNewsDao,
    private val faviconRepository: FaviconRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val requestManager: RemoteRequestManager,
) {
    suspend fun persistAll(list: List<BlogNewsItem>): ListenableWorker.Result {
        return try {
            val blogNewsEntities = mutableListOf<BlogNewsEntity>()
            for (item in list) {
                val imageUrl = item.imageUrl
                // This is asked before any insert for this URL below, so the caching decision
                // reflects the repository's state when this item started.
                val shouldCacheFavicon = faviconRepository.shouldCacheFavicon(imageUrl)
                val faviconEntity = faviconRepository[imageUrl]
                    ?: FaviconEntity(
                        imageUrl,
                        TentaUtils.getMetaFsImageFullPath(imageUrl)
                    )
                // An id of 0 marks the unsaved fallback entity built above, and the insert's
                // return value becomes its id. An entity found by the lookup keeps its stored id,
                // so repeated URLs reuse one favicon row.
                val faviconId =
                    if (faviconEntity.id == 0L) faviconRepository.insert(faviconEntity) else faviconEntity.id
                // Each row is stamped with the current time as it is built, so items in one batch
                // can differ slightly in timestamp.
                val entity = BlogNewsEntity(
                    item.title,
                    item.description,
                    item.clickUrl,
                    item.imageUrl,
                    faviconId,
                    Date(),
                )
                if (shouldCacheFavicon) {
                    faviconRepository.cacheFavicon(imageUrl)
                }
                blogNewsEntities.add(entity)
            }
            // News rows are written only after every item is resolved. An exception midway keeps
            // any favicon rows already inserted but writes no news rows.
            dao.insertAll(blogNewsEntities)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }

    suspend fun fetchBlogNews(): ListenableWorker.Result {
        var result: ListenableWorker.Result = ListenableWorker.Result.failure()
        return try {
            val blogNews = BlogNewsFetcher.getBlogNews(requestManager)

            // Old rows are cleared only when the fetch returned something, so an empty response
            // leaves the cached news in place.
            if (blogNews.isNotEmpty()) {
                withContext(ioDispatcher) {
                    dao.delete()
                }
            } else {
                result = ListenableWorker.Result.failure()
            }
            // This also runs for an empty list, but success() is returned only for a non-empty list
            // that persisted successfully.
            val resPersist = persistAll(blogNews)
            if (blogNews.isNotEmpty() && resPersist == ListenableWorker.Result.success()) {
                result = ListenableWorker.Result.success()
            }
            result
        } catch (e: Exception) {
            // Any exception here happens before result can become success, so failure is returned.
            // If it comes after the delete, the table is left without news.
            result
        }
    }

    /**
     * This only reads the DAO's flow and never starts a fetch.
     */
    fun getAllCached(): Flow<List<BlogNewsView>> = dao.getAll()
}
