/*
 * Supplies the fixed log text for an illegal tab id, plus a companion constant of 0 named
 * initialTabId.
 */
package com.torbelix.android.fragments.main

internal class BrowserFragmentIllegalTabIdMessage : () -> Any? {

    override fun invoke() : Any? = "illegal tab id, returning to home!"

    companion object {

        const val initialTabId : Int = 0

        init {
            BrowserFragmentIllegalTabIdMessage()
        }

    }
}
