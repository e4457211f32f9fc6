package com.torbelix.android.metafs.bitmap

import java.util.Objects
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Represents a "model" (the term used in Glide for an image, which will be loaded) for http/web/stored image.
 * These are used to load images from Metafs into Bitmaps via Glide using [MetaFsImageLoader].
 *
 * @property type of stored model (see [SupportedType]).
 * @property path path to element in Metafs.
 */
abstract class TentaImageModel(@param:SupportedType @field:SupportedType val type : Byte, val path : String) {

    override fun equals(o : Any?) : Boolean {
        if (this === o) return true
        // The exact class must match, so models of different subclasses are never equal, even with
        // the same type and path.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as TentaImageModel
        return type == that.type && path == that.path
    }

    override fun hashCode() : Int {
        // Built from the same fields equals compares; TabshotModel adds version to both.
        return Objects.hash(type, path)
    }

    override fun toString() : String {
        return "TentaImageModel [${typeString(type)}] path: '$path'"
    }

    /**
     * Supported model types.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SupportedType {
        /**
         * SOURCE retention means only compile-time checks. At runtime these are plain Bytes, so
         * any byte value can arrive, hence the else branches below.
         */
        companion object {
            /** A tabshot image, assumed to be safely stored inside Metafs. */
            const val TABSHOT : Byte = 0
            /** A favicon, assumed to be safely stored inside Metafs. */
            const val FAVICON : Byte = 1
            /** Placeholder for types, which aren't represented as constants here above. */
            const val SOMETHING_ELSE_REMOTE : Byte = 2
        }
    }

    companion object {

        /**
         * Creates a [TentaImageModel] from the given string path and type.
         */
        @JvmStatic
        fun forType(@SupportedType type : Byte, path : String) : TentaImageModel {
            // A TABSHOT path is parsed as '[tab ID]-[version]'. Any unrecognised type becomes a
            // RemoteImageModel.
            return when (type) {
                SupportedType.TABSHOT -> TabshotModel.from(path)
                SupportedType.FAVICON -> FaviconModel(path)
                SupportedType.SOMETHING_ELSE_REMOTE -> RemoteImageModel(path)
                else -> RemoteImageModel(path)
            }
        }

        /**
         * Returns a string representation of [type].
         */
        fun typeString(@SupportedType type : Byte) : String {
            // An unknown type yields "UNKNOWN TYPE" rather than throwing.
            return when (type) {
                SupportedType.TABSHOT -> "TABSHOT"
                SupportedType.FAVICON -> "FAVICON"
                SupportedType.SOMETHING_ELSE_REMOTE -> "REMOTE"
                else -> "UNKNOWN TYPE"
            }
        }
    }
}
