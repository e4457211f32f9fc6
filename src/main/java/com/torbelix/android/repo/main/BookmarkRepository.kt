/*
 * Wraps the bookmark DAO for the UI and for sync, implementing the sync repository contract.
 * Deletes, inserts and full bookmark updates are suspend functions that switch to the injected IO
 * dispatcher. Reads, title changes and favicon queries run on the caller's thread. The root id is
 * fetched from the DAO on every access, and the mobile bookmarks folder id lives in shared
 * preferences.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.main.dao.BookmarkDao
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.sync.entities.BookmarkEntity
import com.torbelix.android.sync.models.Bookmark
import com.torbelix.android.sync.repo.BookmarkSyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookmarkRepository @Inject constructor(val dao: BookmarkDao,
	@IoDispatcher private val ioDispatcher: CoroutineDispatcher): BookmarkSyncRepository {
	val rootId
		get() = dao.getRootId()

	/**
	 * A root id of 1 takes the wipeBookmarks path; any other root id is passed to
	 * deleteAllBookmarks.
	 */
	suspend fun deleteAllBookmarks() = withContext(ioDispatcher) {
		val rootId = dao.getRootId()
		if (rootId != 1L) dao.deleteAllBookmarks(rootId)
		else dao.wipeBookmarks()
	}

	suspend fun deleteBookmark(bookmarkId: Long) = withContext(ioDispatcher) {
		dao.deleteBookmark(bookmarkId)
	}

	fun getBookmark(id: Long) = dao.getBookmark(id)

	/**
	 * Any id of zero or below falls back to the root, so getFolderContent(0) queries the root
	 * folder.
	 */
	fun getFolderContent(folderId: Long): BookmarkFolderWithContent? {
		val rootId = dao.getRootId()
		return dao.getFolderContent(
			if (folderId > 0L) folderId else rootId
		)
	}
	/**
	 * The DAO checks whether folderId exists and otherwise substitutes the root id from rootId.
	 */
	fun loadFolderContent(folderId: Long) = dao.loadFolderContent(dao.getExistingFolderIdOrFallback(folderId, rootId))

	/**
	 * Kept in shared preferences rather than the database, read with the string "1" as default.
	 */
	override var mobileBookmarksFolderId: Long
		get() = DataManager.Companion.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.app).getLong(
			"Tenta.Mobile.Bookmarks.Folder.Id", "1"
		)
		set(value) {
			DataManager.Companion.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.app).setValue(
				"Tenta.Mobile.Bookmarks.Folder.Id", value
			)
		}

	override fun idStringToId(idString: String) = dao.idStringToId(idString)

	suspend fun insertBookmark(bookmark: Bookmark) = withContext(ioDispatcher) {
		// Only parent, URL, title and favicon id are carried into the new local entity.
		val bookmarkEntity = BookmarkEntity.createLocalBookmark(bookmark.parentId, bookmark.url, bookmark.title, bookmark.faviconId)
		dao.insertSync(bookmarkEntity)
	}

	suspend fun insertBookmarkFolder(folderName: String, parentId: Long) = withContext(ioDispatcher) {
		// Each new folder gets a fresh random UUID string and the current time.
		dao.addBookmarkFolder(UUID.randomUUID().toString(), folderName, parentId, Date())
	}
	/**
	 * The cutoff is now minus 600000 ms, ten minutes back; null rows from the DAO are dropped.
	 */
	override fun getUncachedFavicons(): List<FaviconEntity> = dao.getUncachedFavicons(System.currentTimeMillis() - 10 * 60 * 1000).filterNotNull()

	/**
	 * No dispatcher switch, so this and updateTitle run on the calling thread.
	 */
	fun setInitialTitle(bookmarkId: Long, title: String) {
		dao.setInitialTitle(bookmarkId, title)
	}

	suspend fun updateBookmark(bookmarkModel: BookmarkModel) = withContext(ioDispatcher) {
		dao.updateBookmark(
			bookmarkModel.id, bookmarkModel.title, bookmarkModel.url,
			bookmarkModel.faviconId)
	}

	fun updateTitle(bookmarkId: Long, title: String) {
		dao.updateTitle(bookmarkId, title)
	}
}
