/*
 * Qualifier annotation with BINARY retention: it is kept in class files but is invisible to
 * runtime reflection.
 */
package com.torbelix.android.repo

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultDispatcher
