/*
 * When invoked, describes a new fragment by its id and its target animation position.
 */
package com.torbelix.android.fragments.main

internal
class CreateInstanceMessage(private val id: Long, private val position: Float) : () -> Any {
	override fun invoke() = "creating new browser fragment for $id animating to $position"
}
