/*
 * Returns the constant ON_RESUME text on every invoke and takes no arguments.
 */
package com.torbelix.android.legacy.api

internal object OnStateChangedMessage : () -> Any {

	override fun invoke(): Any = "ON_RESUME"
}
