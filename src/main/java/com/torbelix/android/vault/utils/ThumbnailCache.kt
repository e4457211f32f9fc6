/*
 * Keeps decoded thumbnail bitmaps in memory, weighed by their allocation in kilobytes against a
 * cap of a tenth of the app's maximum heap. Every entry is keyed through toCacheKey, so lookups,
 * stores, deletes and renames all use the same key for a given file system and FileInfo. Folder
 * operations scan a snapshot for keys under the folder key plus a separator, then drop or move
 * each matching entry.
 */
package com.torbelix.android.vault.utils

import android.graphics.Bitmap
import androidx.collection.LruCache
import androidx.core.graphics.BitmapCompat
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager.FileSystem
import java.io.File
import kotlin.math.roundToInt

/**
 * In memory thumbnail cache.
 */
class ThumbnailCache : LruCache<String, Bitmap>(calcMaxSize()) {
    /**
     * One shared 1×1 ALPHA_8 bitmap per cache, returned by getNoThumbnail; nothing in this class
     * puts it into the cache.
     */
    private val NoThumb: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)

    companion object {
        val instance: ThumbnailCache = ThumbnailCache()

        // Uses a tenth of the app's max memory, in kilobytes
        private fun calcMaxSize(): Int {
            // Example: a 256 MiB heap gives 262144 KB, and 10% of that rounds to a 26214 KB cap.
            val maxAppMemSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = (maxAppMemSize * 0.1f).roundToInt()
            Logger.METAFS.i { "cache size: $cacheSize kb of $maxAppMemSize kb total" }
            return cacheSize
        }
    }

    private fun toCacheKey(fileSystem: FileSystem, fileInfo: FileInfo): String {
        return PathUtil.getRootedPath(fileSystem, fileInfo.path)
    }

    fun deleteFile(fileSystem: FileSystem, fileInfo: FileInfo) {
        val cacheKey = toCacheKey(fileSystem, fileInfo)
        val removed = remove(cacheKey) != null
        Logger.METAFS.i { "removed cache entry for $cacheKey: $removed" }
    }

    fun deleteFolder(fileSystem: FileSystem, fileInfo: FileInfo) {
        val folderKey = toCacheKey(fileSystem, fileInfo)
        // The trailing separator stops a folder key such as /a from also matching keys under a
        // sibling such as /ab.
        val cacheKeyPrefix = folderKey + File.separator
        Logger.METAFS.i { "removing cache entries for $cacheKeyPrefix" }
        // Looping over a snapshot lets entries be removed during the loop, and holding this
        // object's monitor keeps the other synchronized rename and delete methods from
        // interleaving.
        synchronized(this) {
            val entries = snapshot()
            for (entry in entries.entries) {
                val key = entry.key
                if (key != null && key.startsWith(cacheKeyPrefix)) {
                    remove(key)
                    Logger.METAFS.i { "removed cached entry $key" }
                }
            }
        }
    }

    operator fun get(fileSystem: FileSystem, fileInfo: FileInfo): Bitmap? {
        val cacheKey = toCacheKey(fileSystem, fileInfo)
        return get(cacheKey)
    }

    fun getNoThumbnail(): Bitmap {
        return NoThumb
    }

    fun put(fileSystem: FileSystem, fileInfo: FileInfo, bitmap: Bitmap) {
        val cacheKey = toCacheKey(fileSystem, fileInfo)
        put(cacheKey, bitmap)
    }

    fun renameFile(fileSystem: FileSystem, fileInfo: FileInfo, newFileInfo: FileInfo) {
        val fromKey = toCacheKey(fileSystem, fileInfo)
        val toKey = toCacheKey(fileSystem, newFileInfo)
        // The remove and put run under the monitor, so the other synchronized methods see either
        // the old key or the new one. Nothing is stored when the old key had no entry.
        synchronized(this) {
            val thumbnail = remove(fromKey)
            if (thumbnail != null) {
                put(toKey, thumbnail)
            }
            Logger.METAFS.i { "renamed cache entry $fromKey -> $toKey: ${thumbnail != null}" }
        }
    }

    fun renameFolder(fileSystem: FileSystem, fileInfo: FileInfo, newFileInfo: FileInfo) {
        val fromFolderKey = toCacheKey(fileSystem, fileInfo)
        val fromFolderPrefix = fromFolderKey + File.separator
        val toFolderPrefix = toCacheKey(fileSystem, newFileInfo) + File.separator
        Logger.METAFS.i { "renaming cache entries $fromFolderPrefix -> $toFolderPrefix" }
        synchronized(this) {
            val entries = snapshot()
            for (entry in entries.entries) {
                val fromKey = entry.key
                if (fromKey == null) {
                    continue
                } else if (!fromKey.startsWith(fromFolderPrefix)) {
                    continue
                }
                // Example: moving from /x/old/ to /x/new/, the key /x/old/a/b.jpg has the postfix
                // a/b.jpg and becomes /x/new/a/b.jpg.
                val fromPostfix = fromKey.substring(fromFolderPrefix.length)
                val toKey = toFolderPrefix + fromPostfix
                val thumbnail = remove(fromKey)!!
                put(toKey, thumbnail)
                Logger.METAFS.i { "renamed cache entry $fromKey -> $toKey" }
            }
        }
    }

    fun report() {
        Logger.METAFS.i {
            // Whole-number percent of the kilobyte cap in use, for example 13107 of 26214 KB
            // prints 50% full.
            val occupation = (size() * 100 / maxSize()).toString() + "% full"
            toString() + " - " + occupation
        }
    }

    /**
     * Entries are weighed in whole kilobytes to match the unit of the cap; integer division rounds
     * down, so a bitmap under 1024 bytes weighs 0.
     */
    override fun sizeOf(key: String, value: Bitmap): Int {
        return BitmapCompat.getAllocationByteCount(value) / 1024
    }
}
