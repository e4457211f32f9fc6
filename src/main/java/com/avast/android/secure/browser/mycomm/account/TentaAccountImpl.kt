package com.avast.android.secure.browser.mycomm.account

import com.avast.android.core.account.AccountState
import com.avast.android.core.account.TentaAccount
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/**
 * An account of the browser's own (legacy) sign-in. While [ticket] holds a pending e-mail
 * confirmation the account is not verified yet; without one it is signed in.
 */
@JsonClass(generateAdapter = true)
data class TentaAccountImpl(
    override val uuid: String,
    override val email: String,
    override val ticket: String? = null
) : TentaAccount {

    override val state: AccountState
        get() = if (ticket == null) AccountState.SIGNED_IN else AccountState.NOT_VERIFIED

    override fun toJson(): String = TentaAccountImplJsonAdapter(Moshi.Builder().build()).toJson(this)

    companion object {
        /** Null or malformed JSON gives no account. */
        fun fromJson(json: String?): TentaAccountImpl? =
            if (json.isNullOrBlank()) null
            else try {
                TentaAccountImplJsonAdapter(Moshi.Builder().build()).fromJson(json)
            } catch (e: Exception) {
                null
            }
    }
}
