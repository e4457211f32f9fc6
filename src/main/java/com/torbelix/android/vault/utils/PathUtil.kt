/*
 * Converts rooted paths, whose first segment names a FileSystem, into physical or display forms,
 * and keeps a default download folder per high-level type in global properties.
 * getDownloadPathByType reads the key that saveDownloadPathByType writes, falling back to the
 * type's root folder under the vault file system.
 */
package com.torbelix.android.vault.utils

import android.content.Context
import android.os.Environment
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager.FileSystem
import com.torbelix.android.vault.filemanager.VaultFileManager
import java.io.File

object PathUtil {

    fun getDownloadPathByType(context: Context, highLevelType: FileInfo.HighLevelType): String {
        val injectionHelper = retrieveMetaFsManager(context.applicationContext).injectionHelper
        return injectionHelper.globalPropsGetString(
            "vault.defaultdownloadpath.${highLevelType.name}",
            getRootedPath(
                FileSystem.VAULT,
                VaultFileManager.ROOT_FOLDERS_BY_TYPE!![highLevelType]!!)
        )!!
    }

    fun saveDownloadPathByType(context: Context, highLevelType: FileInfo.HighLevelType, downloadPath: String) {
        val injectionHelper = retrieveMetaFsManager(context.applicationContext).injectionHelper
        injectionHelper.globalPropsSetString("vault.defaultdownloadpath.${highLevelType.name}",
            downloadPath
        )
    }

    fun getPhysicalPath(path: String): String {
        return when (FileSystem.getFor(path)) {
            // Local paths drop the root segment and resolve against external storage; vault paths
            // keep only what follows the root.
            FileSystem.LOCAL -> File(Environment.getExternalStorageDirectory(), trimPathRoot(path)).path
            FileSystem.VAULT -> trimPathRoot(path)
        }
    }

    fun trimPathRoot(path: String): String {
        // Splits at the first separator only: "root/a/b" gives "a/b", and a path with no separator
        // gives an empty string.
        val sp = path.split(File.separator.toRegex(), 2)
        return if (sp.size > 1) sp[1] else ""
    }

    fun getPathRoot(path: String): String {
        val sp = path.split(File.separator.toRegex(), 2)
        return sp[0]
    }

    fun getRootedPath(fileSystem: FileSystem, path: String): String {
        return File(fileSystem.rootPath, path).path
    }
    /**
     * Returns the folder part of a full path/
     * @param fileName a String containing a full path, at least one folder and one file name
     */
    fun extractFileFolder(fileName: String): String {
        // Trailing empty segments are dropped, so "a/b/" ends in "b". For "a/b/c.txt" the loop
        // appends "a/" and then "b", giving "a/b"; a single segment is returned unchanged.
        val sp = fileName.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (sp.size < 2) return sp[0]
        val sb = StringBuilder()
        for (i in 0 until sp.size - 2) {
            sb.append(sp[i]).append('/')
        }
        sb.append(sp[sp.size - 2])
        return sb.toString()
    }

    /**
     * Implements path localization. The resulting String is similar to a regular path, but
     * the root folder is shown in the localized name of its file system.
     */
    fun localizePath(context: Context, path: String): String {
        // The first segment selects the file system whose string resource replaces it, and the
        // rest are rejoined with '/', so "root/x/y" becomes the localized name followed by "/x/y".
        val sp = path.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return StringBuilder().apply {
            append(context.getString(FileSystem.getFor(sp[0]).nameResource))
            for (i in 1 until sp.size) {
                append('/')
                append(sp[i])
            }
        }.toString()
    }
}
