/*
 * Lists the reasons applying a reward code can fail, each paired with a string resource ID to show
 * the user for that reason.
 */
package com.torbelix.android.reward.apply

import androidx.annotation.StringRes

import com.torbelix.android.reward.R

enum class ApplyRewardError(@StringRes val errorRes: Int) {
    INVALID(R.string.reward_err_invalid_promocode),
    RESTRICT_OWNED_CODE(R.string.reward_err_restrict_owned),
    PROMO_NOT_FOUND(R.string.reward_err_promo_not_found),
    ALREADY_APPLIED(R.string.reward_err_already_applied),
    EXPIRED(R.string.reward_err_expired),
    INTERNAL(R.string.reward_err_internal)
}
