/*
 * A source-only meta-annotation, applicable only to annotation classes, holding a flag and byte
 * values, both defaulted.
 */
package com.torbelix.android.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class ByteDef(
    val flag: Boolean = false,
    val value: ByteArray = []
)
