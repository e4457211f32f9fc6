/*
 * Declares a second runtime-retained injection qualifier for telling apart bindings of one type.
 */
package com.torbelix.android.request

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AccessTokenFlow
