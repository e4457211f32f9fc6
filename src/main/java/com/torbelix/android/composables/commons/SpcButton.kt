/*
 * Draws a shield icon button that can show a country-flag badge in its bottom-end corner. The
 * badge appears only when a zone is given, its VPN flag is on, the flag lookup for its country
 * code succeeds, and showBadge is true. The outer box replaces all child semantics with one
 * accessibility description taken from resources. The badge is loaded through RemoteGlideImage,
 * and String lookup results are wrapped in RemoteImageModel first.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview

import com.torbelix.android.R
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.utils.LocationFlagUtils

@Composable
fun SpcButton(
    modifier: Modifier = Modifier,
    zoneModel: ZoneModel?,
    showBadge: Boolean
) {
    val context = LocalContext.current
    // -1 is the fallback returned when no flag is available for the country
    val flagModel =
        if (zoneModel != null && zoneModel.isVpnOn && LocationFlagUtils.getFlagModel(
                zoneModel.countryShort,
                -1
            ) != -1
        ) {
            // Runs the lookup again to take its value once the check above has passed; in every
            // other case flagModel stays null.
            LocationFlagUtils.getFlagModel(zoneModel.countryShort, -1)
        } else {
            null
        }
    Box(
        modifier = modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of everything inside, which is why the
                // Image below passes a null contentDescription.
                this.contentDescription = context.getString(R.string.acc_spc)
            },
        contentAlignment = Alignment.Center
    ) {
        // The fixed-size inner box gives the badge's BottomEnd alignment a corner tied to the icon
        // area rather than to the caller's modifier bounds.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.homepage_inner_box))
                .align(Alignment.Center)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_spc_shield_colored),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(dimensionResource(id = R.dimen.homepage_header_button_size))
            )
            // If showBadge is false, the badge stays hidden even when a flag was found.
            if (showBadge && flagModel != null) {
                RemoteGlideImage(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.spc_button_badge_size))
                        .align(Alignment.BottomEnd),
                    remoteUrl = if (flagModel is String) RemoteImageModel(flagModel) else flagModel,
                )
            }
        }
    }
}

@Preview
@Composable
fun SpcButtonPreview() {
    // With a null zone, flagModel is null, so the preview shows only the shield even though
    // showBadge is true.
    val zoneModel: ZoneModel? = null
    SpcButton(zoneModel = zoneModel, showBadge = true)
}
