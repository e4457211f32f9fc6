/*
 * Refreshes the account screen's Compose state from the fragment's account: the signed-in flag and
 * email label at once, and the plan fields later via updatePlanWidget on an IO coroutine in the
 * fragment's lifecycleScope.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.avast.android.core.account.AccountState
import com.avast.android.secure.browser.billing.license.ProFeature
import com.torbelix.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

internal fun MyAccountFragment.updateAccountState(
    accountIsSignedIn: MutableState<Boolean>,
    emailTxt: MutableState<String?>,
    proFeature: State<ProFeature?>,
    proPlan: MutableState<String>,
    planName: MutableState<String>
) {
    accountIsSignedIn.value = account?.state == AccountState.SIGNED_IN
    emailTxt.value = if (accountIsSignedIn.value) {
        // A signed-in account with a blank email shows the login button text instead.
        if (StringUtils.isBlank(account!!.email)) getString(R.string.auth_btn_reg_login) else account!!.email
    } else {
        requireContext().getString(R.string.auth_btn_reg_login)
    }

    val feature = proFeature.value
    // An invalid or missing feature gives a null sku, which leaves no offer to look up.
    val sku = if (feature?.valid == true) feature.sku else null
    lifecycleScope.launch(Dispatchers.IO) { updatePlanWidget(sku, proPlan, planName, proFeature) }
}
