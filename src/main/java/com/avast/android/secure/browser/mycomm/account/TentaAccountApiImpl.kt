package com.avast.android.secure.browser.mycomm.account

import com.torbelix.android.legacy.repo.LegacyRepository
import java.nio.charset.StandardCharsets
import java.util.UUID
import javax.inject.Inject

/**
 * The account calls over the legacy account service, which signs in by e-mail: a login request
 * mails a code, and confirming that code (the ticket) opens the session. The service keeps no
 * password, so sign-up's password argument is not sent.
 */
class TentaAccountApiImpl @Inject constructor(private val repository: LegacyRepository) {

    /**
     * Requests the confirmation mail; the account stays unverified until [login] with the code. An empty
     * e-mail with a code (the confirm screen's call) is the confirm step.
     */
    suspend fun login(email: String, password: String): TentaAccountImpl? =
        if (email.isEmpty()) login(password)
        else if (repository.requestLogin(email) == true) TentaAccountImpl(uuidOf(email), email, email) else null

    /** Confirms the mailed code; the session's profile becomes the signed-in account. */
    suspend fun login(ticket: String): TentaAccountImpl? {
        val session = repository.confirmLogin(ticket) ?: return null
        val email = session.profile?.email ?: return null
        return if (session.valid) TentaAccountImpl(uuidOf(email), email) else null
    }

    /** A new account is made by the first confirmed login, so sign-up starts one. */
    suspend fun signUp(email: String, password: String): TentaAccountImpl? = login(email, password)

    /** Ends the session: the stored tokens and profile are dropped. */
    suspend fun disconnect(@Suppress("UNUSED_PARAMETER") ticket: String?): Boolean {
        repository.logout()
        return true
    }

    private fun uuidOf(email: String): String =
        UUID.nameUUIDFromBytes(email.toByteArray(StandardCharsets.UTF_8)).toString()
}
