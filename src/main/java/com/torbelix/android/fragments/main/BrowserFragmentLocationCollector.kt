/*
 * Collects a flow within the owner's lifecycle, casting each emitted value to a location and
 * passing it to the fragment's location handler.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.vpn.Location

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.cancellable

// Forwards location updates to the fragment while the owner is at least started.
class BrowserFragmentLocationCollector(
	private val owner: LifecycleOwner,
	private val flow: Flow<Any?>,
	private val fragment: BrowserFragment
) {
	/**
	 * Suspends until the owner is destroyed; collection restarts each time the owner reaches
	 * STARTED and is cancelled whenever it falls below that state.
	 */
	suspend fun invoke() {
		owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			flow.cancellable().collect(object : FlowCollector<Any?> {
				override suspend fun emit(value: Any?) {
					// A null or non-location value makes this cast throw, which propagates out of
					// the collection.
					fragment.onLocationChanged(value as Location)
				}
			})
		}
	}
}
