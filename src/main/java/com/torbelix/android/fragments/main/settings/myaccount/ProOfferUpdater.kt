/*
 * Fills the title and subtitle Compose states of the pro section when run. When there is an offer,
 * the title is its store title and the subtitle is the pro string. Without an offer, the title
 * shows whether the current ProFeature is valid, and the subtitle is cleared.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.R

class ProOfferUpdater(
  private val offer: ProOffer?,
  private val fragment: MyAccountFragment,
  private val titleState: MutableState<String>,
  private val subtitleState: MutableState<String>,
  private val proFeatureState: State<ProFeature?>,
) : Runnable {
  override fun run() {
    val describeOffer = { offer }
    if (offer != null) {
      titleState.value = offer.storeTitle
      subtitleState.value = if (fragment.account == null) {
        fragment.getString(R.string.pro)
      } else {
        fragment.getString(R.string.pro)
      }
    } else {
      val proFeature = proFeatureState.value
      // A null ProFeature counts as not valid, so the no-subscription string is shown.
      val valid = proFeature?.valid == true
      val freeRubric = fragment.getString(if (valid) R.string.pro else R.string.myaccount_settings_no_subscription)
      titleState.value = freeRubric
      val account = fragment.account
      subtitleState.value = ""
    }
  }
}
