/*
 * Runtime-retained javax.inject qualifier that distinguishes injected bindings sharing a type.
 */
package com.avast.android.utils.app

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceId
