package com.torbelix.android.repo.bridge

import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Runtime marker for the process type, either sync or async (see [Process]).
 */
@Retention(RUNTIME)
annotation class ProcessType
