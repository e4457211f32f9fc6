/*
 * Lazily formats the camera permission outcome together with how many denials were counted.
 */
package com.torbelix.android.fragments.main

internal class CameraPermissionResultMessage(
	private val granted: Boolean,
	private val denyCount: Int
) : () -> Any? {
	override fun invoke() =
		"camera permission ${if (granted) "granted" else "denied"}, deny count: $denyCount"
}
