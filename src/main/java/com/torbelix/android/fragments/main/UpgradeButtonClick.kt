/*
 * Callback that forwards an upgrade button press to the fragment's onUpgradeBtn.
 */
package com.torbelix.android.fragments.main

class UpgradeButtonClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.onUpgradeBtn()
    }
}
