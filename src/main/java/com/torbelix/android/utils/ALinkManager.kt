package com.torbelix.android.utils

/**
 * Subclasses supply the support, pro and account addresses. The brand names and service endpoints
 * below are fixed for every subclass.
 */
abstract class ALinkManager {
    abstract val supportEmailAddress: String
    abstract val proEmailAddress: String
    abstract val myAccountUrl: String

    val USER_AGENT_BRAND: String = "Acme"
    val brand: String = "acme"
    val deeplinkScheme: String = "acme"
    val AUTH_API: String = "https://auth-mobile.acme.example/"
    val GET_API: String = "https://get-mobile.acme.example/"
    val BILLING_API: String = "https://billing-mobile.acme.example/"
    val VPNCENTER_API: String = "vpncenter.acme.example"
    val REWARDS_API: String = "https://rewards.acme.example/"
    val SYNC_API: String = "https://sync.acme-sync.example/"
    val SYNC_AUTH_API: String = "https://auth.acme-sync.example:443/"
}
