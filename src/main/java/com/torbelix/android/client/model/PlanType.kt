package com.torbelix.android.client.model

/**
 * The kinds of subscription plan the store sells, told apart by their SKU: the VPN plans are
 * "dwvpn.<period>" (with a trial) and "dwvpn.buynow.<period>" (paid at once).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PlanType {
    companion object {
        const val UNKNOWN: Byte = 0
        const val VPN: Byte = 1

        internal const val VPN_PREFIX = "dwvpn."
        internal const val BUY_NOW = "buynow."
    }

    object Helper {
        /** The plan a purchase is of, told by its SKU. */
        @JvmStatic
        fun fromPurchase(purchase: IPurchase?): Byte =
            if (purchase?.sku?.startsWith(VPN_PREFIX) == true) VPN else UNKNOWN

        /**
         * Whether the plan of [sku] starts with a trial.
         * @throws IllegalArgumentException for a SKU of no known plan
         */
        @JvmStatic
        fun hasTrial(sku: String?): Boolean {
            require(sku != null && sku.startsWith(VPN_PREFIX)) { "no plan has the SKU $sku" }
            return !sku.startsWith(VPN_PREFIX + BUY_NOW)
        }
    }
}
