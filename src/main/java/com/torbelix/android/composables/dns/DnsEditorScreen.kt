/*
 * Builds the editor screen for one custom DNS entry, laid out as a collapsing app bar over a
 * scrolling body of text fields. Ten saveable text states (name, three hostnames, three IPv4 and
 * three IPv6 entries) and an error flag are created once, seeded from the given Dns. The same
 * state objects go to both the app-bar content and the body content, so both read and write one
 * shared copy. TextFieldWithFocusRequesters supplies a single-line field that scrolls into view
 * when it gains focus. From the keyboard it either moves focus to the next requester or hides the
 * keyboard.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.CompositionLocalProvider
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.insets.ProvideWindowInsets
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.VpnCenterViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.dnsEditorType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun DnsEditorScreen(
    view: View,
    dns: Dns?,
    vpnCenterViewModel: VpnCenterViewModel,
    onClickDelete: () -> Unit,
    onClickSave: () -> Unit
) {

    // Error flag handed to both the app bar and the body, so either side can set or read it.
    val errorState = rememberSaveable { mutableStateOf(false) }
    // TextFieldValue.Saver keeps both the text and the cursor or selection across configuration
    // changes. The initializer runs only on first composition, so a later, different dns does not
    // reseed the fields. A null dns, or a null field on it, starts the field as "".
    val nameState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.name ?: ""))
    }
    val dns_1State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.hostname_1 ?: ""))
    }
    val dns_2State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.hostname_2 ?: ""))
    }
    val dns_3State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.hostname_3 ?: ""))
    }
    val ip_1State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv4_1 ?: ""))
    }
    val ip_2State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv4_2 ?: ""))
    }
    val ip_3State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv4_3 ?: ""))
    }
    val ipv6_1State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv6_1 ?: ""))
    }
    val ipv6_2State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv6_2 ?: ""))
    }
    val ipv6_3State = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(dns?.ipv6_3 ?: ""))
    }
    // Selection handles use the accent color, and the selection highlight uses the same color at
    // 40% alpha. Both are applied to the body through LocalTextSelectionColors below.
    val editorColors = TextSelectionColors(
        handleColor = ASBTheme.colors.colorAccent,
        backgroundColor = ASBTheme.colors.colorAccent.copy(alpha = 0.4f)
    )

    // One remembered focus requester per editor field
    val focusRequesters = List(11) { remember { FocusRequester() } }

    // Enabling inset animations lets window insets, such as the keyboard's, update while the
    // keyboard animates in or out.
    ProvideWindowInsets(
        windowInsetsAnimationsEnabled = true,
    ) {
        // DnsEditorNavIconContent is called with all the states, and its result is then invoked
        // with the app bar's receiver scope via (this).
        CollapsingAppBarScreen(
            view = view,
            title = stringResource(id = R.string.title_customdns_detail),
            appBarContent = {
                DnsEditorNavIconContent(
                    dns,
                    vpnCenterViewModel,
                    onClickSave,
                    errorState,
                    nameState,
                    dns_1State,
                    dns_2State,
                    dns_3State,
                    ip_1State,
                    ip_2State,
                    ip_3State,
                    ipv6_1State,
                    ipv6_2State,
                    ipv6_3State
                )(this)
            },
            content = {
                CompositionLocalProvider(LocalTextSelectionColors provides editorColors) { DnsEditorScreenContent(
                    dns,
                    focusRequesters,
                    dns_1State,
                    dns_2State,
                    dns_3State,
                    ip_1State,
                    ip_2State,
                    ip_3State,
                    ipv6_1State,
                    ipv6_2State,
                    ipv6_3State,
                    nameState,
                    errorState,
                    onClickDelete
                ) }
            }
        )
    }

}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Preview
@Composable
fun DnsEditorScreenPreview() {
    // Empty Ref.ObjectRef holders, whose element is null until set, are passed so the preview can
    // compose without a real Dns or view model.
    val dns = Ref.ObjectRef<Dns>()
    val vpnModel = Ref.ObjectRef<VpnCenterViewModel>()
    // The preview is wrapped in ASBTheme so that the ASBTheme.colors lookups in the content can
    // resolve.
    ASBTheme {
        Surface(color = ASBTheme.colors.background) {
            DnsEditorScreenPreviewContent(dns,vpnModel)
        }
    }
}

/**
 * Draws one themed, single-line TextField and links it to a focus requester, so other code can
 * focus it and move on from it. It scrolls itself into view whenever it gains focus. The
 * keyboard's Next action focuses nextRequester; any other action becomes Done, which hides the
 * keyboard.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun TextFieldWithFocusRequesters(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    requester: FocusRequester,
    nextRequester: FocusRequester,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    imeActionOption: ImeAction = ImeAction.Next,
    label: String,
    textStyle: TextStyle = LocalTextStyle.current,
    labelStyle: TextStyle = dnsEditorType.body2,
    isError: Boolean = false
) {

    // Remembered so that the instance attached to the modifier stays the same across
    // recompositions.
    val bivRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // The requester and the bring-into-view requester are both bound through this modifier chain,
    // so focusing the field through requester also triggers the scroll below.
    val outlinedTextModifier = modifier
        .fillMaxWidth()
        .focusRequester(requester)
        .bringIntoViewRequester(bivRequester)
        .onFocusEvent {
            // Only gaining focus reacts; losing focus does nothing.
            if (it.isFocused) {
                // bringIntoView is a suspend function, so it runs in the composition's coroutine
                // scope.
                coroutineScope.launch {
                    bivRequester.bringIntoView()
                }
            }
        }

    // Every option other than Next becomes Done; for example, ImeAction.Search gives a Done key.
    val imeAction = if (imeActionOption == ImeAction.Next) ImeAction.Next else ImeAction.Done
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = imeAction,
    )

    // The actions mirror the key chosen above. Next hands focus to nextRequester, and Done hides
    // the software keyboard, which is skipped when no controller is available.
    val keyboardActions = if (imeActionOption == ImeAction.Next) {
        KeyboardActions(onNext = { nextRequester.requestFocus() })
    } else {
        KeyboardActions(onDone = { keyboardController?.hide() })
    }

    // labelStyle is applied to the typed text and textStyle to the label. Focused and unfocused
    // labels share one color, so only the indicator line and cursor show focus.
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = outlinedTextModifier,
        textStyle = labelStyle,
        label = { Text(text = label, style = textStyle) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = ASBTheme.colors.onBackground,
            backgroundColor = ASBTheme.colors.background,
            cursorColor = ASBTheme.colors.colorAccent,
            focusedIndicatorColor = ASBTheme.colors.colorAccent,
            unfocusedIndicatorColor = ASBTheme.colors.dnsEditorColors.unfocusedIndicator,
            focusedLabelColor = ASBTheme.colors.dnsEditorColors.text,
            unfocusedLabelColor = ASBTheme.colors.dnsEditorColors.text
        )
    )

}
