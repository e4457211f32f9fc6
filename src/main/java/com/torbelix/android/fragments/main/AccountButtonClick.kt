/*
 * Callback that forwards an account button press to the HomeFragment's onAccountBtn handler.
 */
package com.torbelix.android.fragments.main

class AccountButtonClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.onAccountBtn()
    }
}
