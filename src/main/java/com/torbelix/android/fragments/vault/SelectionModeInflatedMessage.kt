/*
 * Returns one constant text reporting that selection mode was inflated.
 */
package com.torbelix.android.fragments.vault

private class SelectionModeInflatedMessage : () -> Any {

    override fun invoke() = "selection mode inflated"

}
