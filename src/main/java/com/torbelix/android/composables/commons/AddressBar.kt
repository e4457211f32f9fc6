/*
 * Draws the home screen's address bar as a rounded Card whose colour is the theme background with
 * its luminosity shifted, and passes every value and callback on to AddressBarContent, renaming
 * several on the way. Beside it sit small function objects: a click wrapper, a no-op action, a
 * fixed label, and constraint blocks that each apply a set of ConstraintLayout links to a
 * ConstrainScope. AddressBarSpeechAnchor is the only block whose links depend on the device,
 * because it asks isSpeechRecognitionSupported whether any activity handles speech input.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.utils.TentaImageUtils

/**
 * Wraps a lambda in a named class that is itself a () -> Unit, and invoke forwards straight to it.
 */
internal class AddressBarClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

/**
 * Centres the item vertically in its parent and lets it span from the end of leftAnchor to the
 * parent's end edge.
 */
internal class AddressBarTrailingAnchor(
    private val leftAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
        ref.start.linkTo(leftAnchor.end)
        // End is linked to the end of the parent container
        ref.end.linkTo(ref.parent.end)
    }
}

/**
 * Same vertical centring and start link as AddressBarTrailingAnchor, but the end edge depends on
 * whether speech recognition is available.
 */
internal class AddressBarSpeechAnchor(
    private val leftAnchor: ConstrainedLayoutReference,
    private val context: Context,
    private val rightAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
        ref.start.linkTo(leftAnchor.end)

        // The package manager is queried on every invoke, so each time these constraints are
        // applied, not just once.
        if (isSpeechRecognitionSupported(context)) {
            // Speech recognition available: end before the right anchor
            ref.end.linkTo(rightAnchor.start)
        } else {
            // No speech recognition: end at the end of the parent
            ref.end.linkTo(ref.parent.end, 4.dp)
        }
    }
}

/**
 * Pins the item to the parent's start, top and bottom, the same three links that
 * AddressBarStartTopBottomAnchor applies.
 */
internal object AddressBarStartTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(ref.parent.start)
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
    }
}

internal object AddressBarStartTopBottomAnchor : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(ref.parent.start)
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
    }
}

/**
 * Mirror of AddressBarStartTopBottom, pinning to the parent's end instead of its start.
 */
internal object AddressBarEndTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
        ref.end.linkTo(ref.parent.end)
    }
}

/**
 * Action that does nothing when invoked.
 */
internal object AddressBarEmptyAction : () -> Unit {
    override fun invoke() {}
}

/**
 * Returns the fixed label string on every call.
 */
object AddressBarHomeId : () -> String {
    override fun invoke() = "HomeScreen -> AddressBar"
}

/**
 * A null modifier falls back to a plain Modifier, and the typed text and the suggestion arrive as
 * separate strings.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalPagerApi
@ExperimentalComposeUiApi
@Composable
fun AddressBar(
    // Modifiers
    modifier: Modifier? = Modifier,
    key: Any?,
    homeVM: HomeFragment.HomeViewModel,
    zoneId: Long,
    zoneModel: ZoneModel?,
    addressBarValue: String,
    suggestionAddressBarValue: String,
    isEditable: Boolean = true,
    isLoading: Boolean,
    isFocused: Boolean = false,

    // Icon painters
    painter: Painter? = null,
    // Actions
    onSearch: (TextView?, Int, KeyEvent?) -> Unit,
    onScanQr: () -> Unit,
    onMicrophone: () -> Unit,
    onAddressBarValueChanged: (String) -> Unit,
    onAddressBar: () -> Unit,
    clearSuggestionAddressBarValue: () -> Unit,
    onClick: (() -> Unit)? = {},
    onSuggestionClick: (() -> Unit)? = {},
    openSE: () -> Unit,
) {
    val appContext = LocalContext.current

    val isSystemInDarkTheme = isSystemInDarkTheme()
    // The offset is 0.1 in the dark theme and -0.07 in the light theme, so the two themes shift
    // the background's luminosity in opposite directions.
    val offset = if (isSystemInDarkTheme) 0.1f else -0.07f

    // The theme background's hashCode is passed as the int colour, and the int that comes back is
    // wrapped in a Compose Color.
    val backgroundColor = Color(
        TentaImageUtils.adjustColorLuminosity(
            ASBTheme.colors.background.hashCode(),
            offset
        )
    )

    // The ripple inside the bar uses GreenRippleTheme. Touch-target enforcement is off, so small
    // children are not padded out to the minimum size. A null elevation overlay stops the dark
    // theme from tinting the Card by its elevation.
    CompositionLocalProvider(
        LocalRippleTheme provides GreenRippleTheme,
        LocalMinimumTouchTargetEnforcement provides false,
        LocalElevationOverlay provides null
    ) {
        // Height and corner radius come from dimension resources, so the bar's size is set in
        // resources rather than here.
        Card(
            modifier = (modifier ?: Modifier).height(dimensionResource(id = R.dimen.addressbar_editor_height_home)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.homepage_address_bar_rounded_corner)),
            backgroundColor = backgroundColor,
        ) {

            // The field shows the typed value, the suggestion is its hint, and the keyboard's
            // Search goes to onSearch.
            AddressBarContent(
                isEditable,
                openSE,
                isLoading,
                onClick,
                isFocused,
                key,
                onSuggestionClick,
                onScanQr,
                appContext,
                onMicrophone,
                zoneModel,
                painter,
                ASBTheme.colors.homeColors.addressBarSearchBackground,
                homeVM,
                query = suggestionAddressBarValue,
                address = addressBarValue,
                onEditorAction = onSearch,
                onSearch = onAddressBar,
                onQueryChange = onAddressBarValueChanged,
                onRemoveQuery = clearSuggestionAddressBarValue
            )
        }
    }
}

/**
 * Preview that calls AddressBar with empty strings and no-op callbacks.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalPagerApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun AddressBarPreview() {
    lateinit var homeViewModel: HomeFragment.HomeViewModel
    lateinit var zoneModel: ZoneModel
    AddressBar(
        key = null,
        homeVM = homeViewModel,
        zoneId = 0L,
        zoneModel = zoneModel,
        addressBarValue = "",
        suggestionAddressBarValue = "",
        isEditable = true,
        isLoading = false,
        isFocused = false,
        onSearch = { _, _, _ -> },
        onScanQr = {},
        onMicrophone = {},
        onAddressBarValueChanged = {},
        onAddressBar = {},
        clearSuggestionAddressBarValue = {},
        openSE = {}
    )
}

// True when some activity can handle speech recognition requests
internal fun isSpeechRecognitionSupported(context: Context): Boolean {
    // A context with no package manager counts as unsupported.
    val packageManager = context.packageManager ?: return false
    // Flags of 0 list every activity that resolves ACTION_RECOGNIZE_SPEECH, and any match means
    // speech input can be launched.
    return packageManager.queryIntentActivities(
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
        0
    ).isNotEmpty()
}
