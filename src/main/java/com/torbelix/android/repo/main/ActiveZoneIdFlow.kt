/*
 * Runtime-retained JSR-330 qualifier annotation used to tell injected bindings apart.
 */
package com.torbelix.android.repo.main

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActiveZoneIdFlow
