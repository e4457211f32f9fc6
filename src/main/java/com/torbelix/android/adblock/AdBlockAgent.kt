/*
 * Contract for an agent bound to one profile that scores requests as Long codes.
 */
package com.torbelix.android.adblock

interface AdBlockAgent {
    val profile: AdBlockProfile
    fun test(url: String, resType: String, origin: String): Long
}
