/*
 * Composable content lambda for an AnimatedVisibilityScope that draws CardDeviceWidePro from its
 * stored fields and leaves the scope unused.
 */
package com.torbelix.android.composables.browservpn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class	PortraitCardDeviceWidePro(
	val title: String,
	val checked: Boolean?,
	val isActive: Boolean,
	val onClick: () -> Unit): @Composable (AnimatedVisibilityScope) -> Unit
{
	@Composable
	override fun invoke(scope: AnimatedVisibilityScope)
	{
		// checked == true maps both null and false to false; isActive is passed as isEnabled.
		CardDeviceWidePro(subtitle = title, isChecked = checked == true, isEnabled = isActive, onDwProCard = onClick)
	}
}
