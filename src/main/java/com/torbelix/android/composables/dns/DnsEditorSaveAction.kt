/*
 * Handles the save click for the DNS editor. It checks that a name was entered, copies every text
 * field into the DNS record, stores the record through the view model and then calls onSaved.
 * showErrors is shared with the error text and works as a latch: nothing here clears it, so while
 * it stays true each click returns at once.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.VpnCenterViewModel

internal class DnsEditorSaveAction(
    private val dns: Dns?,
    private val viewModel: VpnCenterViewModel,
    private val onSaved: () -> Unit,
    private val showErrors: MutableState<Boolean>,
    private val nameField: MutableState<TextFieldValue>,
    private val hostname1Field: MutableState<TextFieldValue>,
    private val hostname2Field: MutableState<TextFieldValue>,
    private val hostname3Field: MutableState<TextFieldValue>,
    private val ipv4_1Field: MutableState<TextFieldValue>,
    private val ipv4_2Field: MutableState<TextFieldValue>,
    private val ipv4_3Field: MutableState<TextFieldValue>,
    private val ipv6_1Field: MutableState<TextFieldValue>,
    private val ipv6_2Field: MutableState<TextFieldValue>,
    private val ipv6_3Field: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // Returns without saving while errors are already shown.
        if (showErrors.value) {
            return
        }

        // A name made only of whitespace, such as "  ", trims to empty and counts as missing. The
        // stored name itself is not trimmed.
        if (nameField.value.text.trim().isEmpty()) {
            showErrors.value = true
        }
        if (showErrors.value) {
            return
        }

        // dns must be non-null here; a null record throws at this !! before any field is copied.
        // Texts are stored as typed, including empty ones, with no format check.
        dns!!.name = nameField.value.text
        dns.hostname_1 = hostname1Field.value.text
        dns.hostname_2 = hostname2Field.value.text
        dns.hostname_3 = hostname3Field.value.text
        dns.ipv4_1 = ipv4_1Field.value.text
        dns.ipv4_2 = ipv4_2Field.value.text
        dns.ipv4_3 = ipv4_3Field.value.text
        dns.ipv6_1 = ipv6_1Field.value.text
        dns.ipv6_2 = ipv6_2Field.value.text
        dns.ipv6_3 = ipv6_3Field.value.text
        // onSaved runs only after insertCustomDns returns.
        viewModel.insertCustomDns(dns)
        onSaved()
    }

}
