/*
 * Wraps a callback as a function object; invoking it runs the wrapped action.
 */
package com.torbelix.android.composables.upsell

internal class CarouselForwardAction(private val action: () -> Unit) : () -> Unit {
	override fun invoke() {
		action()
	}
}
