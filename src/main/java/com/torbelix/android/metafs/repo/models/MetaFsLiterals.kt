/*
 * Operation type codes stored in operation_type, plus a source-only marker annotation for them.
 */
package com.torbelix.android.metafs.repo.models

object MetaFsLiterals {
    const val RECENT = 1
    const val DOWNLOAD = 2

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @kotlin.annotation.MustBeDocumented
    annotation class MetaFsLogOpType
}
