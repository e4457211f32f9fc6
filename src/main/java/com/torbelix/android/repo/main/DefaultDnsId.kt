/*
 * Runtime-retained Dagger qualifier that separates the DefaultDnsId binding from other bindings of
 * the same type.
 */
package com.torbelix.android.repo.main

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDnsId
