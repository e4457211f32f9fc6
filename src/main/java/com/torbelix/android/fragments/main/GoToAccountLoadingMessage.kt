/*
 * Supplies, when invoked, a loading message that includes the given intent.
 */
package com.torbelix.android.fragments.main

import android.content.Intent

internal class GoToAccountLoadingMessage(private val intent: Intent) : () -> Any? {
    override fun invoke(): Any = "loading $intent"
}
