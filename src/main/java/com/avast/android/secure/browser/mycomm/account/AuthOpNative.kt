package com.avast.android.secure.browser.mycomm.account

import com.torbelix.android.utils.AuthOp

/**
 * The client-session op of the auth API. INIT_CLIENT exchanges the account's ticket for a new
 * client session; it is sent without a bearer token, since the session it replaces is no longer
 * active. Making the op registers it with AuthOp, so the loader job finds it by name.
 */
object AuthOpNative {
    @JvmField
    val INIT_CLIENT = AuthOp("init", "token/exchange", "?refresh_token=%s")

    /** Hands the op to AuthOp as REFRESH_CLIENT, the op ClientVM renews inactive sessions with. */
    @JvmStatic
    fun init() {
        AuthOp.REFRESH_CLIENT = INIT_CLIENT
    }
}
