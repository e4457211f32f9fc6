/*
 * Composable content lambda for an AnimatedVisibilityScope that draws CardDeviceWide from its
 * stored fields and leaves the scope unused.
 */
package com.torbelix.android.composables.browservpn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class	PortraitCardDeviceWide(
	val checked: Boolean?,
	val title: String,
	val isActive: Boolean,
	val onClick: () -> Unit): @Composable (AnimatedVisibilityScope) -> Unit
{
	@Composable
	override fun invoke(scope: AnimatedVisibilityScope)
	{
		// checked == true maps both null and false to false; isActive is passed as disabled.
		CardDeviceWide(subtitle = title, verified = checked == true, disabled = isActive, onDwCard = onClick)
	}
}
