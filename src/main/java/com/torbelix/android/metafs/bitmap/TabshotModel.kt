package com.torbelix.android.metafs.bitmap

import java.util.Locale
import java.util.Objects

/**
 * Represents a "model" (the term used in Glide for an image, which will be loaded) for image retrieved from Metafs, which is representation of a Tabshot.
 */
class TabshotModel private constructor(path : String, val version : Int) : TentaImageModel(TentaImageModel.SupportedType.TABSHOT, path) {

    /**
     * Constructs a "versioned" path, which is not the same anymore as [path].
     */
    val versionedPath : String get() = "%s-%d".format(Locale.US, path, version)

    /**
     * Increments [version] into a new instance of this class.
     */
    fun increment() : TabshotModel {
        // Same path, version one higher, so the result is not equal to this instance.
        return TabshotModel(path, version + 1)
    }

    override fun equals(o : Any?) : Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        // Type and path must match first; version then decides.
        if (!super.equals(o)) return false
        val that = o as TabshotModel
        return version == that.version
    }

    override fun hashCode() : Int {
        return Objects.hash(super.hashCode(), version)
    }

    companion object {

        /**
         * Creates this model from the given versioned [path] with format '[tab ID]-[version]'.
         */
        @JvmStatic
        fun from(versionedPath : String) : TabshotModel {
            // Splits at the first '-': "abc-3" gives path "abc", version 3, and versionedPath
            // rebuilds "abc-3". Text after the first '-' must parse as Int, so "a-b-3" throws
            // NumberFormatException.
            val delimiterIndex = versionedPath.indexOf('-')
            if (delimiterIndex < 0) {
                // With no '-', the whole string is the path and the version is 0.
                return TabshotModel(versionedPath, 0)
            } else {
                val path = versionedPath.substring(0, delimiterIndex)
                val version = versionedPath.substring(delimiterIndex + 1).toInt()
                return TabshotModel(path, version)
            }
        }
    }
}
