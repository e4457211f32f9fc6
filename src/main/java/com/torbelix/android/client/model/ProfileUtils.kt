package com.torbelix.android.client.model

import com.torbelix.android.jobs.AuthOpRequest
import com.torbelix.android.utils.AuthOp
import java.util.Currency
import java.util.Locale

/**
 * Reloads the signed-in user's profile (the account summary, priced in the device's currency) from
 * the account service and stores it in the client, which publishes it to the profile observers.
 * A failed request leaves the stored profile as it was.
 */
object ProfileUtils {
    @JvmStatic
    fun loadProfileRemote() {
        val currency = try {
            Currency.getInstance(Locale.getDefault()).currencyCode
        } catch (e: IllegalArgumentException) {
            // a locale without a country has no currency; the service then uses its own
            ""
        }
        AuthOpRequest.of(AuthOp.getPROFILE(), 0L)
            .load(currency)
            .onFirst { response ->
                if (response?.success() == true) {
                    retrieveClientManager().setProfile(response.result.toString())
                }
            }
    }
}
