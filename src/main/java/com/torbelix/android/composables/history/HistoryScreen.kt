/*
 * Shows the history screen as a lazy list of circular folder icons with labels, one per ZoneLite
 * entry in the zone repository. HistoryScreen collects the repository's zone models as
 * lifecycle-aware state. For each entry it looks up the full model in ZoneViewModel to build the
 * label, then draws it with HistoryFolder. The private checkSync decides whether each folder shows
 * a sync badge. A click on the row or the icon passes the list entry back through onClick.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.history

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.ZoneLite
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware

/**
 * Draws one history entry as a row holding a circular card with a folder icon and an optional sync
 * badge, followed by the text label.
 */
@ExperimentalMaterialApi
@Composable
fun HistoryFolder(text : String, syncOn : () -> Boolean, zoneModel: ZoneModel, onClick : (ZoneModel)->Unit) {
    // The row and the card share this interaction source, so a press on either drives the same
    // indication state. remember keeps the source across recompositions.
    val source = remember { MutableInteractionSource() }
    // GreenRippleTheme covers everything inside the row, including the card.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // The whole row is clickable, so a tap on the label or on the empty width to its right
        // calls onClick with the same zoneModel as a tap on the icon.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = source, indication = LocalIndication.current, enabled = true, onClick = { onClick(zoneModel) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The card has its own onClick, which fires for taps inside the circle. Its padding
            // and size come from dimension resources, so the icon's footprint is set in resources
            // rather than here.
            Card(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.history_card_horizontal_padding),
                        vertical = dimensionResource(R.dimen.history_card_vertical_padding)
                    )
                    .size(dimensionResource(R.dimen.history_card_size)),
                onClick = { onClick(zoneModel) },
                shape = CircleShape,
                backgroundColor = ASBTheme.colors.background,
                interactionSource = source,
                elevation = dimensionResource(R.dimen.no_elevation_card)
            ) {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_folder),
                        contentDescription = null
                    )
                    // Sync badge in the bottom corner of the folder icon
                    if (syncOn())
                        // syncOn is called on each composition of the folder, so the badge follows
                        // the sync settings whenever the row recomposes. It sits at the bottom-end
                        // of the box, and its start and top padding push it into the corner.
                        Image(
                            painter = painterResource(R.drawable.ic_sync),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(
                                    start = dimensionResource(R.dimen.history_padding),
                                    top = dimensionResource(R.dimen.history_padding)
                                )
                                .size(dimensionResource(R.dimen.history_card_image_size))
                        )
                }
            }
            // The label is taken as given; HistoryScreen formats it before passing it in.
            Text(
                text = text,
                color = ASBTheme.colors.onBackground
            )
        }
    }
}

/**
 * Wraps the list in a collapsing app bar titled with the history string, and forwards each folder
 * click to onClick.
 */
@ExperimentalMaterialApi
@Composable
fun HistoryScreen(view: View, zoneViewModel: ZoneViewModel, syncViewModel: SyncViewModel, onClick : (ZoneModel)->Unit) {
    CollapsingAppBarScreen(
        view = view,
        title = stringResource(R.string.bm_history),
        ) {
        val context = LocalContext.current
        // The state starts as an empty list until the flow first emits, and collection follows the
        // lifecycle, so the list fills in once the repository delivers.
        val zoneModels by (retrieveZoneRepository().loadZoneModels()).collectAsStateLifecycleAware(emptyList())
        LazyColumn (modifier = Modifier.fillMaxSize()) {
            // A null value produces no items, which leaves the column empty.
            zoneModels?.let {
                for (zoneModel in it)
                    // Only ZoneLite entries render anything; any other entry yields an item with
                    // no content. The id fetches the full model for the display name, while the
                    // list entry itself goes to checkSync and onClick.
                    item { (zoneModel as? ZoneLite)?.let {
                        val model = zoneViewModel.getZoneModel(it.id)!!
                        // The label is the history_mode string filled with the zone's display
                        // name. That name depends on the context and on whether CustomModeManager
                        // reports custom modes as available.
                        HistoryFolder(context.getString(R.string.history_mode, model.getDisplayName(context, CustomModeManager.available)),
                                { checkSync(syncViewModel, zoneModel) },
                                zoneModel, { onClick(it) })
                    } }
            }
        }
    }
}

// True when the zone is the default sync target and the default sync profile has the flag enabled
private fun checkSync(syncViewModel: SyncViewModel, zoneModel: ZoneModel): Boolean =
    syncViewModel.getDefaultSyncTargetZoneId() == zoneModel.id && syncViewModel.getDefaultSyncProfile()?.isEnabled(SyncDataTypes.SYNC_DATATYPE_HISTORY) == true

/**
 * Design-time preview that puts HistoryScreen inside MaterialTheme and a Surface using the theme's
 * background colour.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun HistoryScreenPreview() {
    lateinit var zoneViewModel: ZoneViewModel
    lateinit var syncViewModel: SyncViewModel
    MaterialTheme {
        Surface(color = ASBTheme.colors.background){
            HistoryScreen(view = View(LocalContext.current), zoneViewModel = zoneViewModel, syncViewModel = syncViewModel, onClick = {})
        }
    }
}
