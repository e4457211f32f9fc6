/*
 * Opens a file of the MetaFileSystem as a byte stream and keeps the reader's bookmarks and
 * last-read position as named string params ("bookmarks", "lastReadCfi") on its virtualFile. Each
 * param method checks virtualFile first. When it is null, the getters return null and the setters
 * only log an error. Values come back through a StringValue holder that getParam fills in.
 */
package com.torbelix.android.vault.viewers.book

import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.utils.Logger.READER
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.data.StringValue

class ReaderStream(mfs: MetaFileSystem, file: String) : MetaFsReadStream(mfs, file) {

    init {
        READER.i { "creating new read stream"}
    }

    fun bookmark(bookmarks: String) {
        val vx = virtualFile ?: let {
            READER.e { "cant's save bookmarks, reader is closed! $bookmarks" }
            return
        }
        vx.setParam("bookmarks", bookmarks).also{
            READER.d { "saving  bookmarks [$it] $bookmarks" }
        }
    }

    override fun close() {
        READER.e { "closing readstream!" }
        super.close()
    }

    fun getBookmarks() : String? {
        val vx = virtualFile ?: let {
            READER.e { "cant's load bookmarks, reader is closed!" }
            return null
        }
        val strings = StringValue()
        val status = vx.getParam("bookmarks", strings)

        // Reading the holder's value is guarded here. Any Throwable is logged and turned into a
        // null result, while getLastRead returns its value without this guard.
        return try {
            strings.value.also {
                READER.i { "loading bookmarks [$status] ${it?.length}" }
            }
        } catch (t: Throwable) {
            READER.e { "no bookmarks to load" }
            null
        }
    }

    fun getLastRead() : String? {
        val vx = virtualFile ?: let {
            READER.e { "cant's load last read page, reader is closed!" }
            return null
        }
        val strings = StringValue()
        val status = vx.getParam("lastReadCfi", strings)
        READER.d { "loading last read cfi [$status] ${strings.value}" }
        return strings.value
    }

    /**
     * A null virtualFile counts as closed. read and all four param methods depend on this same
     * null check.
     */
    fun isClosed() = virtualFile == null

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // Returning -1 follows the InputStream end-of-stream contract, so callers stop reading
        // rather than reaching the parent's read with no file.
        if (isClosed()) return -1
        return super.read(b, off, len)
    }

    fun markLastRead(cfi: String) {
        val vx = virtualFile ?: let {
            READER.e { "cant's save last read page, reader is closed! $cfi" }
            return
        }
        vx.setParam("lastReadCfi", cfi).also{
            READER.d { "saving  last read cfi [$it] $cfi" }
        }
    }
}
