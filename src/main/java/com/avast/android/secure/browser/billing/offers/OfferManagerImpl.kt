package com.avast.android.secure.browser.billing.offers

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.SkuDetails
import com.torbelix.android.legacy.repo.LegacyRepository
import javax.inject.Inject

/**
 * OfferManager backed by the SKU details of a LegacyRepository.
 */
class OfferManagerImpl @Inject constructor(val legacyRepository: LegacyRepository) : OfferManager {

  /**
   * The current State, initially NotStarted.
   */
  override var state: OfferState = OfferState.NotStarted()
    private set

  /**
   * The LiveData StateFlow mapped to the state,
   * for LiveData Observers.
   * NOTE Must be treated as read-only outside this object.
   */
  override val stateFlow =  MutableLiveData<OfferState>()

  override suspend fun update(force: Boolean) {
    // Only an unprepared state is replaced, so an existing Prepared state with offers is never
    // cleared. The force flag has no effect.
    if (state !is OfferState.Prepared) {
      this.state = OfferState.Prepared(emptyList())
      stateFlow.postValue(this.state)
    }
  }


  /**
   * Get the offer (if any) for the given sku.
   */
  override fun getOffer(sku: String): ProOffer? {
    val sd = legacyRepository.getSkuDetails(sku)
    return if (sd == null) null else convertOffer(sd)
  }

  override suspend fun getSupportedOffers(skuJson: String): List<ProOffer> {
    // Missing SKUs come back as null entries. Those entries are dropped below, so the result can
    // be shorter than the SKU array.
    val skuDetailsList = legacyRepository.getSkuDetails(*getSkuArray(skuJson))
    val offerList = mutableListOf<ProOffer?>()
    skuDetailsList.forEach {
      offerList.add(it?.let { convertOffer(it) })
    }
    val result = offerList.filterNotNull()
    val newValue = OfferState.Prepared(result)
    // Prepared is a data class, so this compares the offer lists. Observers are notified only when
    // the offers change.
    if (state != newValue) {
      state = newValue
      // postValue delivers on the main thread later, so observers may lag behind state.
      stateFlow.postValue(newValue)
    }
    return result
  }

  override suspend fun getIdentityPrice(): Long {
    // Absent details give 0 instead of null.
    return legacyRepository.getSkuDetails("tenta.identity")?.originalPriceAmountMicros ?: 0L
  }

  companion object {

    private fun convertOffer(sd: SkuDetails): ProOffer {
      // The sku fills both of the first two ProOffer arguments.
      return ProOffer(
        sd.sku, sd.sku,
        sd.price,
        sd.title,
        sd.description,
        sd.priceAmountMicros,
        sd.priceCurrencyCode,
        sd.freeTrialPeriod,
        sd.introductoryPrice,
        sd.introductoryPriceAmountMicros,
        sd.introductoryPricePeriod,
        sd.introductoryPriceCycles,
        sd.originalPrice,
        sd.originalPriceAmountMicros
      )
    }


  }
}
