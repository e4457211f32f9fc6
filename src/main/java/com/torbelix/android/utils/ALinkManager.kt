/*
 * Holds the app's link and brand values: subclasses supply the email addresses and account URL,
 * while fixed API base URLs, brand strings and the deeplink scheme are exposed to Java as plain
 * fields.
 */
package com.torbelix.android.utils

abstract class ALinkManager {
    abstract val supportEmailAddress: String
    abstract val proEmailAddress: String
    abstract val myAccountUrl: String

    @JvmField val USER_AGENT_BRAND: String = "Acme"
    @JvmField val brand: String = "acme"
    @JvmField val deeplinkScheme: String = "acme"
    @JvmField val AUTH_API: String = "https://auth-mobile.acme.example/"
    @JvmField val GET_API: String = "https://get-mobile.acme.example/"
    @JvmField val BILLING_API: String = "https://billing-mobile.acme.example/"
    /**
     * Unlike the other API values, this one is a bare host name with no scheme or trailing slash.
     */
    @JvmField val VPNCENTER_API: String = "vpncenter.acme.example"
    @JvmField val REWARDS_API: String = "https://rewards.acme.example/"
    @JvmField val SYNC_API: String = "https://sync.acme-sync.example/"
    @JvmField val SYNC_AUTH_API: String = "https://auth.acme-sync.example:443/"
}
