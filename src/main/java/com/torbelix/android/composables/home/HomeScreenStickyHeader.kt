package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.AddressBar
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.fragments.main.MainContentFragment
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.ASBTheme

/** [HomeScreenStickyHeader] — Sticky AddressBar composable for the HomeScreen home list.

- [fragment] - MainContentFragment
- [viewModel] - HomeViewModel
- [onEditorAction] - Editor action callback
- [onScanQr] - QR scan callback
- [onMicrophone] - Voice input callback
- [onTextChange] - Text change callback
- [onAddressBar] - Address bar click callback
- [clearSuggestion] - Clears the suggestion copied up
- [openSE] - Opens the search engine chooser
- [zoneState] - Zone state
- [zoneIdState] - Zone id state
- [textState] - Text state
- [hintState] - State of the suggestion copied up into the bar
- [focusedState] - Focus state
 */
internal class HomeScreenStickyHeader(
    private val fragment: MainContentFragment,
    private val viewModel: HomeFragment.HomeViewModel,
    private val onEditorAction: (TextView, Int, KeyEvent?) -> Unit,
    private val onScanQr: () -> Unit,
    private val onMicrophone: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val onAddressBar: () -> Unit,
    private val clearSuggestion: () -> Unit,
    private val openSE: () -> Unit,
    private val zoneState: State<ZoneModel?>,
    private val zoneIdState: State<Long?>,
    private val textState: State<String?>,
    private val hintState: State<String?>,
    private val focusedState: State<Boolean>
) : @Composable (LazyItemScope) -> Unit{

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The background comes before the padding in the modifier chain, so it fills the margins
        // too. Rows scrolling under the pinned bar stay covered.
        val stickyModifier = Modifier.background(
            color = ASBTheme.colors.background
        )
        val addressMargin = dimensionResource(R.dimen.addressbar_vmargin)
        val addressMod = stickyModifier
            .padding(
                horizontal = dimensionResource(R.dimen.addressbar_hmargin),
                vertical = addressMargin
            )
            .height(dimensionResource(R.dimen.addressbar_editor_height_home))
            .fillMaxWidth()
        val fa = fragment.host

        // Each State is read here, so a change to any of them recomposes only this header.
        val zone = zoneState.value
        // A missing zone id falls back to the SECURE preset, so AddressBar always receives a
        // non-null id.
        val zoneId = zoneIdState.value ?: ZoneSecurityPreset.SECURE.id.toLong()
        val address = textState.value
        val hint = hintState.value
        val focused = focusedState.value
        // This is keyed on onTextChange, so the wrapper is rebuilt only when that callback
        // changes. AddressBar then sees the same listener across recompositions.
        val textChangeListener = remember(onTextChange) { HomeScreenSearchInput(onTextChange) }

        // Pinned AddressBar
        // The address bar is keyed by its host; the text typed and a suggestion copied up come
        // from the view model, and a search from a view-less editor is dropped.
        AddressBar(
            modifier = addressMod,
            key = fa,
            homeVM = viewModel,
            zoneId = zoneId,
            zoneModel = zone,
            addressBarValue = address ?: "",
            suggestionAddressBarValue = hint ?: "",
            isLoading = false,
            isFocused = focused,
            onSearch = { v, actionId, event -> if (v != null) onEditorAction(v, actionId, event) },
            onScanQr = onScanQr,
            onMicrophone = onMicrophone,
            onAddressBarValueChanged = textChangeListener,
            onAddressBar = onAddressBar,
            clearSuggestionAddressBarValue = clearSuggestion,
            openSE = openSE
        )
    }

}
