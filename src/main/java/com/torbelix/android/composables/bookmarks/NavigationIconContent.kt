/*
 * Composable icon button that, when tapped, pops the back stack of the navigation controller found
 * from the held view.
 */
package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.findNavController

internal class NavigationIconContent(private val view: View) {
	/**
	 * The controller is looked up on each tap, not when the object is built.
	 */
	@Composable operator fun invoke() { IconButton(onClick = { view.findNavController().popBackStack() }, content = ComposableSingletonsBookmarksScreen.`lambda-1`) }
}
