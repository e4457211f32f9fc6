/*
 * Supplies a text-change callback that accepts any string and ignores it.
 */
package com.torbelix.android.composables.commons

@Suppress("FunctionName")
private fun AddressBarPreviewQueryChange(): (String) -> Unit {
    return {}
}
