package com.avast.android.secure.browser.billing.offers

/**
 * State of loading the offers; each state carries a numeric id.
 */
sealed class OfferState(internal open val id:Int) {
  /**
   * The id takes part in data-class equality, so a non-default id makes otherwise equal states
   * unequal.
   */
  data class NotStarted(override val id:Int = 0):OfferState(id)
  data class Synchronising(override val id:Int = 1):OfferState(id)
  data class Prepared(val offers: List<ProOffer>, override val id:Int = 2):OfferState(id)
  data class Error(
    val e: Exception?,
    override val id:Int = -1
  ):OfferState(id)
}
