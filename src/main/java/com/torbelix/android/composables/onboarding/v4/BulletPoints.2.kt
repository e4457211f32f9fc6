package com.torbelix.android.composables.onboarding.v4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R

/**
 * The receiver means this can only be called inside AnimatedVisibility content. A null description
 * marks the icon as decorative, so accessibility services skip it.
 */
@Composable
internal fun AnimatedVisibilityScope.ProBullet1() = Image(
    painter = painterResource(id = R.drawable.ic_pro_leaf),
    contentDescription = null,
    modifier = Modifier.size(dimensionResource(id = R.dimen.pro_bullet_icon_size)))
