/*
 * Fixed log message marking that the account-updated dialog is being ensured.
 */
package com.torbelix.android.fragments.main

internal object EnsureDialogLog : () -> String {
    override fun invoke(): String = "ensuring account updated dialog"
}
