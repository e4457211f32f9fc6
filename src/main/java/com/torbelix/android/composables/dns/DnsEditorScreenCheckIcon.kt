/*
 * Draws the check-list drawable as an icon tinted with figmaPrimaryWhite, for any slot that takes
 * a plain composable.
 */
package com.torbelix.android.composables.dns

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.torbelix.android.R
import unnamed.figmaPrimaryWhite

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
val dnsEditorCheckIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_check_list), contentDescription = null, tint = figmaPrimaryWhite
    )
}
