/*
 * Exposes the bookmark repository to the UI as a Hilt ViewModel. Writes are launched in
 * viewModelScope, so each returns a Job and is cancelled when the ViewModel is cleared. Reads and
 * title setters call the repository directly and run on the caller's thread.
 */
package com.torbelix.android.repo.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.sync.models.Bookmark
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class BookmarkViewModel @Inject constructor(val repository: BookmarkRepository): ViewModel() {
	/**
	 * Callers that reload right after deleting can join the returned Job to see the result.
	 */
	fun deleteAllBookmarks() = viewModelScope.launch {
		repository.deleteAllBookmarks()
	}

	fun deleteBookmark(bookmarkId: Long) = viewModelScope.launch {
		repository.deleteBookmark(bookmarkId)
	}

	fun getBookmark(id: Long) = repository.getBookmark(id)
	fun getFolderContent(folderId: Long) = repository.getFolderContent(folderId)

	/**
	 * Delegates on each read, so the value tracks the DAO's current root id.
	 */
	val rootId
		get() = repository.rootId

	fun insertBookmark(bookmark: Bookmark) = viewModelScope.launch {
		repository.insertBookmark(bookmark)
	}

	fun insertBookmarkFolder(folderName: String, parentId: Long) = viewModelScope.launch {
		repository.insertBookmarkFolder(folderName, parentId)
	}

	fun loadFolderContent(folderId: Long) = repository.loadFolderContent(folderId)

	/**
	 * Not launched in a coroutine, so the DAO write runs synchronously on the calling thread.
	 */
	fun setInitialTitle(bookmarkId: Long, title: String) {
		repository.setInitialTitle(bookmarkId, title)
	}

	fun updateBookmark(bookmarkModel: BookmarkModel) = viewModelScope.launch {
		repository.updateBookmark(bookmarkModel)
	}

	fun updateTitle(bookmarkId: Long, title: String) {
		repository.updateTitle(bookmarkId, title)
	}
}
