/*
 * Defers formatting a saved-bitmap line around a possibly null TabSpec.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.entities.zone.TabSpec

internal
class SavedTabSpecMessage(private val spec: TabSpec?) : () -> Any {
	override fun invoke(): Any {
		return "bitmap saved for [tabshot] $spec"
	}
}
