/*
 * Overrides ALinkManager's account, support and pro addresses with fixed values; one shared
 * instance is returned by current(), static from Java.
 */
package com.torbelix.android.utils

class LinkManager : ALinkManager() {

    override val myAccountUrl: String
        get() = "https://account.vendor.example/"

    override val supportEmailAddress: String
        get() = "support@vendor.example"

    override val proEmailAddress: String
        get() = "pro@vendor.example"

    companion object {
        val instance = LinkManager()
        @JvmStatic
        fun current(): LinkManager = instance
    }
}
