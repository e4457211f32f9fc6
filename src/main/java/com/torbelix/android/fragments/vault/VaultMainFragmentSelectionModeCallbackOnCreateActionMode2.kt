package com.torbelix.android.fragments.vault

/**
 * Supplies a fixed log message, built only when invoked.
 */
private class VaultMainFragmentSelectionModeCallbackOnCreateActionMode2 : () -> Any {

    override fun invoke() = "selection mode inflated"

}
