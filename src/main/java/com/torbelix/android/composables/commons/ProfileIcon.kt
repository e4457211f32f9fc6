/*
 * Draws a circular account button whose colors follow the sign-in state, with an optional small
 * badge overlapping its bottom-end corner. The state starts from a passed snapshot and then
 * follows values emitted by a shared flow, collected with lifecycle awareness. The badge comes
 * from an explicit painter when one is given. Otherwise it comes from the badge mediator, observed
 * as LiveData holding a drawable resource id.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.distinctUntilChanged
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.fragments.main.AccountBadgeMediator
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun ProfileIcon(
        modifier: Modifier = Modifier,
        accountStateFlow: SharedFlow<AccountState>,
        accountState: AccountState?,
        accountBadge: AccountBadgeMediator,
        size: Dp,
        iconDrawable: Painter,
        badge: Painter? = null
) {

    // Until the flow emits, state equals the accountState argument, which may be null; each later
    // emission replaces it.
    val state by accountStateFlow.collectAsStateLifecycleAware(initial = accountState)

    // distinctUntilChanged drops repeated badge ids, so an unchanged value does not cause
    // recomposition; the mediator's current badge value seeds the first frame.
    val accountBadgeState = accountBadge.distinctUntilChanged().observeAsState(initial = accountBadge.badge)
    // An explicit badge painter always wins over the mediator. Otherwise an id of 0 means no
    // badge, and any other value is loaded as a drawable resource.
    val accountBadgeIcon = if (badge != null) badge else accountBadgeState.value.let {
        if (it == 0) null else painterResource(id = it!!)
    }

    // Only SIGNED_IN gets the accent colors, with the background at 15% alpha and the tint at full
    // strength; every other state, including null, falls back to the signed-out colors.
    val iconBackground = if (state == AccountState.SIGNED_IN) ASBTheme.colors.colorAccent.copy(
            alpha = 0.15f) else ASBTheme.colors.homeColors.signOutAccountBtnBackground
    val iconTint = if (state == AccountState.SIGNED_IN) ASBTheme.colors.colorAccent else ASBTheme.colors.homeColors.signOutAccountBtnBIcon

    // The outer box holds both the circle and the badge so they can overlap. Both children set
    // their own align, so TopStart is not used for either of them here.
    Box(modifier = modifier,
            contentAlignment = Alignment.TopStart) {

        // Clip comes before background, so the fill is circular; the slim border is then drawn
        // with the same CircleShape around it.
        Box(
                modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .size(size)
                        .clip(CircleShape)
                        .background(iconBackground)
                        .border(border = BorderStroke(
                                width = dimensionResource(
                                        id = R.dimen.border_width_slim),
                                color = ASBTheme.colors.homeColors.border),
                                shape = CircleShape)) {

            Icon(painter = iconDrawable,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = iconTint)
        }

        // The badge is drawn after the circle, so it sits on top of it, at extra small icon size.
        accountBadgeIcon?.let {it ->
            Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.BottomEnd).size(dimensionResource(
                            id = R.dimen.icon_size_extra_small))
            )
        }
    }
}

@Preview
@Composable
fun ProfileIconPreview() {
    // Never initialized: reading them throws UninitializedPropertyAccessException
    lateinit var accountStateFlow: SharedFlow<AccountState>
    lateinit var accountBadge: AccountBadgeMediator
    ProfileIcon(accountStateFlow = accountStateFlow, accountState = AccountState.SIGNED_IN, accountBadge = accountBadge,
            size = dimensionResource(id = R.dimen.homepage_header_button_size),
            iconDrawable = painterResource(
                    id = R.drawable.ic_profile_small))
}
