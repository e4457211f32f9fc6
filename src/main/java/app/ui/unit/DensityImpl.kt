/*
 * Density implementation with value equality, holding density and fontScale exactly as passed in.
 */
package app.ui.unit

import androidx.compose.ui.unit.Density

data class DensityImpl(
	override val density: Float,
	override val fontScale: Float
) : Density
