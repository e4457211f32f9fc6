/*
 * Holds a load exception and returns that same exception whenever it is invoked.
 */
package com.torbelix.android.fragments.main

internal class LoadExceptionMessage(private val exception: Exception) : () -> Any? {
	override fun invoke() = this.exception
}
