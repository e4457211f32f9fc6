package com.torbelix.android.repo.bridge

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.PROPERTY_SETTER

/**
 * This annotation marks methods that are executed in a sync or async way.
 */
@Target(FUNCTION, FIELD, PROPERTY_GETTER, PROPERTY_SETTER)
@Retention(SOURCE)
@MustBeDocumented
annotation class Process(
    /**
     * Tells how to execute this method. See [IRepo] for constants.
     */
    val value: Byte,

    /**
     * Notes or description of the process (optional).
     */
    val note: String = ""
)
