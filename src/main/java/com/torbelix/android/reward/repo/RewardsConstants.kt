/*
 * Holds a default referral link constant visible only inside this module.
 */
package com.torbelix.android.reward.repo

internal abstract class RewardsConstants {

    companion object {
        const val REFERRER_LINK_DEFAULT = "https://referral.example/get"
    }
}
