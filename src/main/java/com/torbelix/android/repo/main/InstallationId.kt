package com.torbelix.android.repo.main

import javax.inject.Qualifier

/**
 * Runtime-retained Dagger qualifier that separates the InstallationId binding from other bindings
 * of the same type.
 */
@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class InstallationId
