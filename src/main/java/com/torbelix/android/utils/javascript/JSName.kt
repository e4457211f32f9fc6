/*
 * Marks a value parameter with a string kept in value.
 */
package com.torbelix.android.utils.javascript

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JSName(val value: String)
