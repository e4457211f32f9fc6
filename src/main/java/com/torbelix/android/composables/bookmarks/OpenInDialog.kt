/*
 * Shows a full-width dialog that lists zones from the zone repository and reports which one the
 * user picks. OpenInDialog collects the repository flow into a snapshot-state list while the
 * activity is at least STARTED, and it renders one OpenInWidget row for each zone in that list.
 * Tapping a row or its flag card passes the zone to onOpenInZoneSelected. The cancel button calls
 * onNegativeClick, and a dismiss request outside the dialog calls onDismiss. Nothing here hides
 * the dialog, so callers must drop it from composition in those callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.skydoves.landscapist.glide.GlideImage
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.alertDialogType
import com.torbelix.android.utils.LocationFlagUtils
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * Lays out a title, a scrollable zone list and a cancel button. The list is empty until the first
 * flow emission arrives.
 */
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun OpenInDialog(
    fragmentActivity: FragmentActivity,
    onOpenInZoneSelected: (zone: ZoneModel) -> Unit,
    onDismiss: () -> Unit,
    onNegativeClick: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.checkLandscapeOrientation()
    // Kept across recompositions, so the list survives while the effect below refills it.
    val zones = remember { mutableStateListOf<ZoneModel>() }
    // Runs on every recomposition. The effect below captures only the flow from the composition
    // that launched it, because it restarts only when fragmentActivity changes.
    val zonesFlow = retrieveZoneRepository().loadZoneModels()

    LaunchedEffect(fragmentActivity) {
        // Restarts collection each time the activity reaches STARTED and cancels it when the
        // activity drops below that state. The coroutine is also cancelled when the dialog leaves
        // composition.
        fragmentActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            zonesFlow.cancellable().collect {
                // The list is cleared before it is refilled, so it mirrors only the latest
                // emission. For example, emissions [A, B] then [B] leave [B]. A null emission
                // leaves the list empty.
                zones.clear()
                if (it != null) {
                    zones.addAll(it)
                }
            }
        }
    }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(if (isLandscape) 0.6f else 0.9f)
                .background(
                    color = ASBTheme.colors.bookmarksColors.dialogBackground,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.reset_dialog_rounded_corner))
                )
        ) {
            val (title, list, buttons) = createRefs()

            Text(
                stringResource(R.string.open_in_title),
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(
                        start = dimensionResource(R.dimen.bookmark_folder_title_padding),
                        top = dimensionResource(R.dimen.bookmark_folder_title_padding),
                        end = dimensionResource(R.dimen.bookmark_folder_title_padding),
                        bottom = dimensionResource(R.dimen.bookmark_open_in_dialog_title_padding_bottom)
                    ),
                color = ASBTheme.colors.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                style = alertDialogType.caption
            )
            // Supplies the ripple used by LocalIndication in each row's clickable.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .constrainAs(list) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The list is held between the title and the cancel button.
                            top.linkTo(title.bottom)
                            bottom.linkTo(buttons.top)
                            // The list wraps its rows but shrinks to the space between its
                            // constraints. A long list then scrolls instead of pushing the cancel
                            // button out of the dialog.
                            height = Dimension.preferredWrapContent
                        },
                    verticalArrangement = Arrangement.Top
                ) {
                    // Reading the snapshot list here makes the column recompose whenever the
                    // effect changes the zones.
                    for (zone in zones) {
                        OpenInWidget(
                            zone = zone,
                            title = zone.getDisplayName(LocalContext.current, CustomModeManager.available),
                            flagModel = LocationFlagUtils.getFlagModel(zone.countryShort),
                            onOpenInZoneSelected = { onOpenInZoneSelected(it) }
                        )

                    }
                }
            }
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                TextButton(
                    onClick = { onNegativeClick() },
                    modifier = Modifier
                        .constrainAs(buttons) {
                            // The cancel button is pinned to the bottom-end corner, below the
                            // list.
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            dimensionResource(R.dimen.bookmark_open_in_dialog_button_padding)
                        ),
                    shape = RoundedCornerShape(
                        dimensionResource(R.dimen.reset_dialog_button_corner_shape)
                    )
                ) {
                    Text(
                        text = stringResource(R.string.cancel_text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = ASBTheme.colors.colorAccent
                    )
                }
            }
        }
    }
}

/**
 * One tappable row with a round flag and a title. A null zone makes every tap a no-op. A null
 * flagModel draws an empty placeholder of the same size.
 */
@ExperimentalMaterialApi
@Composable
fun OpenInWidget(
    zone: ZoneModel?,
    title: String,
    flagModel: Any? = null,
    onOpenInZoneSelected: (zone: ZoneModel) -> Unit,
) {
    // The row's clickable and the Card share this source, so press interactions from either are
    // tracked in one place.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = true,
            ) {
                // Handles taps on the row outside the flag card.
                if (zone != null) {
                    onOpenInZoneSelected(zone)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The Card consumes taps on the flag itself, so this onClick repeats the same selection
        // call. Each tap therefore fires the callback once.
        Card(
            onClick = {
                if (zone != null) {
                    onOpenInZoneSelected(zone)
                }
            },
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.bookmark_open_in_widget_start),
                top = dimensionResource(R.dimen.bookmark_open_in_widget_padding),
                end = dimensionResource(R.dimen.bookmark_open_in_widget_padding),
                bottom = dimensionResource(R.dimen.bookmark_open_in_widget_padding)
            ),
            shape = CircleShape,
            backgroundColor = ASBTheme.colors.background,
            elevation = dimensionResource(R.dimen.no_elevation_card),
            interactionSource = interactionSource
        ) {
            // When a flag exists it is loaded asynchronously through Glide. Otherwise a
            // transparent circle keeps the titles aligned across rows.
            if (flagModel != null) {
                GlideImage(imageModel = { flagModel },
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.bookmark_padding))
                        .size(dimensionResource(R.dimen.bookmark_open_in_widget_image_size))
                        .clearAndSetSemantics { },
                    requestBuilder = {
                        Glide
                            .with(LocalContext.current.applicationContext)
                            .asDrawable()
                    })
            } else {

                // The placeholder uses the same padding and size as the image, so rows with and
                // without flags line up.
                Canvas(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.bookmark_padding))
                        .size(dimensionResource(R.dimen.bookmark_open_in_widget_image_size))
                        .clearAndSetSemantics { },
                    onDraw = {
                        drawCircle(color = Color.Transparent)
                    }
                )
            }
        }

        // Displays the name the dialog computed for the zone.
        Text(
            text = title,
            color = ASBTheme.colors.onBackground
        )
    }
}
