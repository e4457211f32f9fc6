/*
 * Lays out the DNS entry editor as one scrolling column: a title field with an animated error
 * line, a delete button for custom entries, a TLS switch, then three groups of three server fields
 * for hostnames, IPv4 and IPv6. The caller owns every field's MutableState and the focus requester
 * list, and this composable only reads those states and writes them back through onValueChange
 * lambdas. Focus follows a fixed chain in which each field's requester is at index n and its
 * nextRequester at n + 1, from the title at 0 to the last IPv6 field at 9. The title's validity
 * flows through NameFieldValueChanged into customVisible, which drives both the field's error flag
 * and the error text.
 */
package com.torbelix.android.composables.dns

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.dns.Dns
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.dnsEditorType

/**
 * Indexes focusRequesters from 0 through 10, so a list with fewer than eleven entries throws
 * IndexOutOfBoundsException during composition.
 */
@Composable
internal fun DnsEditorScreenContent(
    dns: Dns?,
    focusRequesters: List<FocusRequester>,
    hostnamePrimary: MutableState<TextFieldValue>,
    hostnameSecondary: MutableState<TextFieldValue>,
    hostnameTertiary: MutableState<TextFieldValue>,
    ip4Primary: MutableState<TextFieldValue>,
    ip4Secondary: MutableState<TextFieldValue>,
    ip4Tertiary: MutableState<TextFieldValue>,
    ip6Primary: MutableState<TextFieldValue>,
    ip6Secondary: MutableState<TextFieldValue>,
    ip6Tertiary: MutableState<TextFieldValue>,
    title: MutableState<TextFieldValue>,
    customVisible: MutableState<Boolean>,
    onDeleteClick: () -> Unit,
) {
    val baseSide = dimensionResource(id = R.dimen.gs_menu_side)
    val headerSidePadding = dimensionResource(id = R.dimen.gs_menu_item_padding)
    // Despite the name, this is the screen height in dp, turned into a Dp value that fixes the
    // column's height further down.
    val screenHeightPx = LocalConfiguration.current.screenHeightDp.dp
    // Reads the same dimension as baseSide, so the bottom margin equals the side margins.
    val bottomPadding = dimensionResource(id = R.dimen.gs_menu_side)
    // Because height comes after the paddings and insets, it sizes the area inside them.
    // verticalScroll comes last, so content taller than one screen height scrolls inside that
    // area. The second argument enables scrolling.
    val baseModifier = Modifier
        .fillMaxWidth()
        .padding(start = baseSide, top = 0.dp, end = baseSide, bottom = bottomPadding)
        .statusBarsPadding()
        .navigationBarsWithImePadding()
        .height(screenHeightPx)
        .verticalScroll(rememberScrollState(), true)
    // Starts as body1, the same style as the hint. NameFieldFocusChanged is given this state so the
    // title's text style can follow focus changes.
    val titleTypography = remember { mutableStateOf<TextStyle>(dnsEditorType.body1) }
    // The sections are stacked from the top in call order, and that order is also the visual
    // order.
    Column(
        modifier = baseModifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The nested Column keeps the title and its error line together and gives
        // AnimatedVisibility a ColumnScope, which is passed on to NameErrorText as this@Column.
        Column {
            // Keyed on the two state holders rather than their values, so the listener is built
            // again only if the caller passes different MutableState objects.
            val onTitleFocusChanged = remember(title, titleTypography) {
                NameFieldFocusChanged(
                    nameField = title,
                    labelStyle = titleTypography
                )
            }
            // Also keyed on the state objects, so typing does not rebuild the handler. Each edit
            // goes through NameFieldValueChanged, which receives customVisible as nameEmpty.
            val onTitleValueChanged = remember(title, customVisible) {
                NameFieldValueChanged(
                    nameField = title,
                    nameEmpty = customVisible
                )
            }
            // Title field and head of the focus chain. Requester 0 hands focus to 1, the first
            // hostname field. Its text style follows titleTypography while its label stays body1,
            // and its error flag mirrors customVisible.
            TextFieldWithFocusRequesters(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.gs_menu_side))
                    .onFocusChanged(onTitleFocusChanged),
                enabled = true,
                requester = focusRequesters[0],
                nextRequester = focusRequesters[1],
                value = title.value,
                onValueChange = onTitleValueChanged,
                label = stringResource(id = R.string.settings_dns_title),
                textStyle = titleTypography.value,
                labelStyle = dnsEditorType.body1,
                isError = customVisible.value
            )
            // Shown only while customVisible is true. NameFieldValueChanged receives the same state,
            // so editing the title can show or hide this error line.
            AnimatedVisibility(visible = customVisible.value, content = { NameErrorText(this@Column, customVisible)(this) })
        }
        // The delete button appears only for an existing custom entry. A null dns or a built-in
        // entry gets no button.
        if (dns != null && dns.isCustom) {
            // The full-width Box lets the button take half the width and sit against the end edge
            // through CenterEnd.
            Box(modifier = Modifier.fillMaxWidth()) {
                // onDeleteClick is passed through unchanged, so the caller decides what deleting
                // does.
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.5f)
                        .padding(top = dimensionResource(id = R.dimen.auth_side_v)),
                    onClick = onDeleteClick,
                    colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent),
                    content = dnsEditorDeleteTextLambda
                )
            }
        }
        // Read from dns only on first composition; a null dns starts with TLS off. Later
        // changes to dns.isTlsEnabled do not reset the switch, which shows tlsState from then on.
        val tlsState = remember { mutableStateOf(dns?.isTlsEnabled ?: false) }
        // TlsToggle is created on each recomposition from the nullable dns and the tlsState
        // holder. The switch itself shows only tlsState.value.
        SwitchWidget(
            paddingStart = headerSidePadding,
            paddingTop = dimensionResource(id = R.dimen.gs_menu_item_padding),
            paddingBottom = dimensionResource(id = R.dimen.gs_menu_item_padding),
            enabled = true,
            checked = tlsState.value,
            title = stringResource(id = R.string.settings_dns_custom_tls_title),
            checkedSubtitle = stringResource(id = R.string.settings_dns_custom_tls_summary_on),
            uncheckedSubtitle = stringResource(id = R.string.settings_dns_custom_tls_summary_off),
            onSwitch = TlsToggle(dns = dns, tlsEnabled = tlsState)
        )
        // Header for the hostname group. Its start and bottom padding match the switch's start
        // padding.
        GlobalHeader(textRes = R.string.settings_dns_hostnames, startPadding = headerSidePadding, bottomPadding = headerSidePadding)
        // Requester 1 hands focus to 2. The remembered lambda stores the whole TextFieldValue, so
        // both the text and the selection are kept in the caller's state.
        TextFieldWithFocusRequesters(
            requester = focusRequesters[1],
            nextRequester = focusRequesters[2],
            value = hostnamePrimary.value,
            label = stringResource(id = R.string.settings_dns_primary),
            onValueChange = remember(hostnamePrimary) {
                { newValue: TextFieldValue -> hostnamePrimary.value = newValue }
            }
        )
        // Requester 2 hands focus to 3, using the same write-back pattern as the primary field.
        TextFieldWithFocusRequesters(
            requester = focusRequesters[2],
            nextRequester = focusRequesters[3],
            value = hostnameSecondary.value,
            label = stringResource(id = R.string.settings_dns_secondary),
            onValueChange = remember(hostnameSecondary) {
                { newValue: TextFieldValue -> hostnameSecondary.value = newValue }
            }
        )
        // Requester 3 hands focus to 4, the first IPv4 field, so focus crosses from the hostname
        // group into the next group.
        TextFieldWithFocusRequesters(
            requester = focusRequesters[3],
            nextRequester = focusRequesters[4],
            value = hostnameTertiary.value,
            label = stringResource(id = R.string.settings_dns_tertiary),
            onValueChange = remember(hostnameTertiary) {
                { newValue: TextFieldValue -> hostnameTertiary.value = newValue }
            }
        )
        // IPv4 group: its fields use requesters 4 to 6, and the last one hands focus to 7.
        GlobalHeader(textRes = R.string.settings_dns_ip4, startPadding = headerSidePadding, bottomPadding = headerSidePadding)
        // Shares the primary label string with the hostname group, so the nearest header above is
        // the only thing that tells the groups apart.
        TextFieldWithFocusRequesters(
            requester = focusRequesters[4],
            nextRequester = focusRequesters[5],
            value = ip4Primary.value,
            label = stringResource(id = R.string.settings_dns_primary),
            onValueChange = remember(ip4Primary) {
                { newValue: TextFieldValue -> ip4Primary.value = newValue }
            }
        )
        TextFieldWithFocusRequesters(
            requester = focusRequesters[5],
            nextRequester = focusRequesters[6],
            value = ip4Secondary.value,
            label = stringResource(id = R.string.settings_dns_secondary),
            onValueChange = remember(ip4Secondary) {
                { newValue: TextFieldValue -> ip4Secondary.value = newValue }
            }
        )
        TextFieldWithFocusRequesters(
            requester = focusRequesters[6],
            nextRequester = focusRequesters[7],
            value = ip4Tertiary.value,
            label = stringResource(id = R.string.settings_dns_tertiary),
            onValueChange = remember(ip4Tertiary) {
                { newValue: TextFieldValue -> ip4Tertiary.value = newValue }
            }
        )
        // IPv6 group: its fields use requesters 7 to 9.
        GlobalHeader(textRes = R.string.settings_dns_ip6, startPadding = headerSidePadding, bottomPadding = headerSidePadding)
        TextFieldWithFocusRequesters(
            requester = focusRequesters[7],
            nextRequester = focusRequesters[8],
            value = ip6Primary.value,
            label = stringResource(id = R.string.settings_dns_primary),
            onValueChange = remember(ip6Primary) {
                { newValue: TextFieldValue -> ip6Primary.value = newValue }
            }
        )
        TextFieldWithFocusRequesters(
            requester = focusRequesters[8],
            nextRequester = focusRequesters[9],
            value = ip6Secondary.value,
            label = stringResource(id = R.string.settings_dns_secondary),
            onValueChange = remember(ip6Secondary) {
                { newValue: TextFieldValue -> ip6Secondary.value = newValue }
            }
        )
        // The last field in the chain. It is the only one given ImeAction.Done, while the others
        // use the default set by TextFieldWithFocusRequesters. Its nextRequester is index 10,
        // which no field in this layout uses.
        TextFieldWithFocusRequesters(
            requester = focusRequesters[9],
            nextRequester = focusRequesters[10],
            value = ip6Tertiary.value,
            imeActionOption = ImeAction.Done,
            label = stringResource(id = R.string.settings_dns_tertiary),
            onValueChange = remember(ip6Tertiary) {
                { newValue: TextFieldValue -> ip6Tertiary.value = newValue }
            }
        )

    }
}
