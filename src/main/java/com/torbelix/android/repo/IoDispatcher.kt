/*
 * Dependency-injection qualifier annotation; BINARY retention keeps it in class files but hides it
 * from reflection.
 */
package com.torbelix.android.repo

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY) @Qualifier annotation class IoDispatcher
