/*
 * lazyOf returns a Lazy that already holds value, so no initializer ever runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lang

import kotlin.InitializedLazyImpl

fun <T> lazyOf(value: T): Lazy<T> = InitializedLazyImpl(value)
