/*
 * Builds a log message describing the login state and whether the account-updated dialog was
 * shown, followed by the session and profile.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.client.model.Profile
import com.torbelix.android.client.model.Session

internal class AccountUpdatedStateLog(
    private val deprecated: Boolean,
    private val session: Session?,
    private val alreadyShown: Boolean,
    private val profile: Profile?
) : () -> String {
    override fun invoke(): String {
        // The deprecated flag takes precedence over session state, and a null session reads as no
        // login.
        val loginType = if (deprecated) "deprecated" else if (session == null) "no" else "valid"
        val shownType = if (alreadyShown) "already" else "not"
        return "user has $loginType login, account updated dialog $shownType shown" +
                "\nsession: $session\nprofile: $profile"
    }
}
