/*
 * Supplies a fixed text, with no state, noting selection mode creation.
 */
package com.torbelix.android.fragments.vault

private class SelectionModeCreatedMessage : () -> Any {

    override fun invoke() = "selection mode created"
}
