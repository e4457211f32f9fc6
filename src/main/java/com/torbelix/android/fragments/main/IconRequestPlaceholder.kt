/*
 * A shared object that returns fixed text, and the %s is left unformatted here.
 */
package com.torbelix.android.fragments.main

internal
object IconRequestPlaceholder : () -> Any {
	override fun invoke(): Any {
		return "we didn't request the icon to be fetched from %s, what's going on?!"
	}
}
