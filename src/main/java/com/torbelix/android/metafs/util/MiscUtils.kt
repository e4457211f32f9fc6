/*
 * Converts a Bundle to a map or a space-separated string, and tests whether a path exists in a
 * MetaFileSystem by trying to open it. fileExists blocks the calling thread until the open result
 * arrives, whether it comes back at once or later through the listener.
 */
package com.torbelix.android.metafs.util

import android.os.Bundle
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellableOpenListener
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaVirtualFile
import java.io.File
import java.util.HashMap
import java.util.concurrent.CountDownLatch

object MiscUtils {
    @JvmStatic
    fun bundleToMap(bundle: Bundle?): Map<String, Any?> {
        // A null bundle yields an empty map.
        val map: MutableMap<String, Any?> = HashMap()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                map[key] = bundle[key]
            }
        }
        return map
    }

    @JvmStatic
    fun fileExists(mfs: MetaFileSystem, file: String): Boolean {
        val fsFile = File(file)
        val latch = CountDownLatch(1)
        // A one-element array lets the anonymous listener hand its status back to this method.
        val statusRef = IntArray(1)
        var result = mfs.ffOpenFile(
            fsFile.absolutePath,
            4,
            0,
            object : ACancellableOpenListener() {
                override fun onDone(obj: Any?, status: Int) {
                    if (status == 0) {
                        val virtualFile = obj as? MetaVirtualFile
                        if(virtualFile != null) {
                            // Only existence matters, so a successful open is closed at once.
                            virtualFile.close(null)
                        }
                    }
                    statusRef[0] = status
                    latch.countDown()
                }
            }
        )
        // -201: the result arrives later through the listener
        if (result == -201) {
            try {
                latch.await()
                result = statusRef[0]
            } catch (ie: InterruptedException) {
                Logger.METAFS.et { ie }
                result = AMetaFsHelper.ERR_EXCEPTION
            }
        }
        // These two statuses also count as the file existing.
        if (result == -14 || result == -13) {
            return true
        } else if (result == -3) {
            // the file doesn't exist
            return false
        } else if (result != 0) {
            // Any other error throws rather than answering yes or no.
            throw RuntimeException("Error while trying to decide if $file exists: ${AMetaFsHelper.getErrorName(result)}")
        }
        return true
    }

    /**
     * Example: {a=1, b=2} becomes "a=1 b=2"; a null map gives "" and an empty map ("{}") also
     * gives "". Any ", " inside a value is replaced as well.
     */
    fun toString(map: Map<*, *>?): String {
        if(map == null) {
            return ""
        } else {
            val paramsPrio = map.toString()
            // Remove the commas from the Maps toString....
            val pattern = ", "
            val m = paramsPrio.replace(pattern, " ")
            // Remove the surrounding braces from the string......
            return m.substring(1, m.length - 1)
        }
    }

    @JvmStatic
    fun toString(bundle: Bundle?): String {
        return toString(bundleToMap(bundle))
    }

}
