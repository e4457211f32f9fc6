/*
 * Supplies row-scoped content for the DNS editor: a single icon button whose click runs a
 * DnsEditorSaveAction built from the DNS record, view model, callback and field states this object
 * was given. The class is itself a composable lambda over RowScope, so it can be passed wherever a
 * row-scoped slot is expected; the scope argument is not used. No state is read or changed here,
 * as every MutableState is only handed on.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.R
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.VpnCenterViewModel

internal class DnsEditorNavIconContent (
    private val dns: Dns?,
    private val viewModel: VpnCenterViewModel,
    private val onSaved: () -> Unit,
    private var showErrors: MutableState<Boolean>,
    private var nameField: MutableState<TextFieldValue>,
    private var hostname1Field: MutableState<TextFieldValue>,
    private var hostname2Field: MutableState<TextFieldValue>,
    private var hostname3Field: MutableState<TextFieldValue>,
    private var ipv4_1Field: MutableState<TextFieldValue>,
    private var ipv4_2Field: MutableState<TextFieldValue>,
    private var ipv4_3Field: MutableState<TextFieldValue>,
    private var ipv6_1Field: MutableState<TextFieldValue>,
    private var ipv6_2Field: MutableState<TextFieldValue>,
    private var ipv6_3Field: MutableState<TextFieldValue>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // A new DnsEditorSaveAction is built on each recomposition. It holds the MutableState
        // objects rather than their texts, so it reads whatever the fields contain at click time.
        IconButton(
            onClick = DnsEditorSaveAction(
                dns = dns,
                viewModel = viewModel,
                onSaved = onSaved,
                showErrors = showErrors,
                nameField = nameField,
                hostname1Field = hostname1Field,
                hostname2Field = hostname2Field,
                hostname3Field = hostname3Field,
                ipv4_1Field = ipv4_1Field,
                ipv4_2Field = ipv4_2Field,
                ipv4_3Field = ipv4_3Field,
                ipv6_1Field = ipv6_1Field,
                ipv6_2Field = ipv6_2Field,
                ipv6_3Field = ipv6_3Field,
            ),
        ) {
            // The icon uses the save drawable, with a content description from a string resource
            // for accessibility.
            Icon(
            painter = painterResource(id = R.drawable.actionbar_save),
            contentDescription = stringResource(
                id = R.string.settings_dns_browse_auth_save_cd
            ))
        }
    }
}
