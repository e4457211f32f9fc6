/*
 * Marker annotation with no members, allowed only on value parameters.
 */
package com.torbelix.android.utils.javascript

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JSOptional
