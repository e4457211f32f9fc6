/*
 * Abstract helper bound to a database name, whose subclasses must supply close. Its companion
 * turns numeric error codes into readable names, adds four extra codes from -5000 to -5003, and
 * converts second timestamps into Date objects.
 */
package com.torbelix.android.metafs.data

import java.util.Date

abstract class AMetaFsHelper(override val dbName: String) : IMetaFsHelperImpl() {
    companion object {
        @JvmStatic
        fun getErrorName(error: Int): String =
            errorNames[error] ?: ("unknown (" + error + ')')

        /**
         * These are mutable, but errorNames reads their values when the companion is initialised,
         * so reassigning them later does not change the names that are returned.
         */
        @JvmField
        var ERR_FAILED_RESULT = -5000

        @JvmField
        var ERR_CANNOT_RETRY = -5001

        @JvmField
        var ERR_EXCEPTION = -5002

        @JvmField
        var ERR_OP_PAUSED = -5003

        private val errorNames = mapOf(
            0 to "OK",
            -1 to "ERR_OP_NOT_SUPPORTED",
            -2 to "ERR_INVALID_PARAM",
            -3 to "ERR_INVALID_FILE",
            -4 to "ERR_INVALID_FILE_DATA",
            -5 to "ERR_NULL_POINTER",
            -6 to "ERR_INVALID_POINTER",
            -10 to "ERR_CRYPTO",
            -11 to "ERR_NOT_FOUND",
            -12 to "ERR_GUID_AS_NAME",
            -13 to "ERR_ALREADY_OPENED",
            -14 to "ERR_CLOSING",
            -15 to "ERR_GRINDER_NO_INIT",
            -16 to "ERR_GRINDING_PROGRESS",
            -20 to "ERR_XWALK_INTERNAL",
            -21 to "ERR_DB_INTERNAL",
            -100 to "ERR_DB_INCONSISTENT",
            -101 to "ERR_DB_FILE_EXISTS",
            -102 to "ERR_DB_BLK_SIZE",
            -200 to "ERR_OP_CANCELLED",
            -1000 to "ERR_OUT_MEMORY",
            ERR_FAILED_RESULT to "ERR_FAILED_RESULT",
            ERR_CANNOT_RETRY to "ERR_CANNOT_RETRY",
            ERR_EXCEPTION to "ERR_EXCEPTION",
            ERR_OP_PAUSED to "ERR_OP_PAUSED"
        )

        /**
         * MetaFS returns dates in seconds whereas JVM uses milliseconds from Epoch to
         * internally store dates.
         * @param timestamp seconds elapsed from Epoch (01.01.1970)
         * @return a date instance
         */
        @Suppress("unused")
        fun timestampToDate(timestamp: Long): Date = Date(timestamp * 1000)
    }

    abstract fun close()
}
