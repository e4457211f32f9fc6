@file:JvmName("OfferManagerImplKt")

package com.avast.android.secure.browser.billing.offers

import com.torbelix.android.utils.Logger
import org.json.JSONArray

/**
 * Returns an array of SKUs from a JSONArray String, or the default SKUs if it cannot be parsed.
 */
internal fun getSkuArray(skuJson:String):Array<String> {
  // Any parse failure yields the defaults. A valid but empty JSON array yields an empty array, not
  // the defaults.
  return try {
    val jsonArray = JSONArray(skuJson)
    Array(jsonArray.length()) {
      jsonArray.getString(it)
    }
  } catch (ex: Exception) {
    Logger.BILLING.e { "loading default tiers for invalid JSON $skuJson" }
    OfferManager.DEFAULT_ACTIVE_SKUS
  }
}


suspend fun OfferManager.refreshBillingSetup(skuJson: String){
  val skusArray = getSkuArray(skuJson)
  // Any failure, including this cast on another OfferManager, is only logged.
  try {
    (this as OfferManagerImpl).legacyRepository.refreshBillingSetup(skusArray.toList())
  } catch (ex: Throwable) {
    Logger.BILLING.e { "error refreshing billing setup" }
  }
}
