package com.torbelix.android.feature

/**
 * Constant flags: the upgrade feature is free and always available.
 */
object UpgradeManager : BrowserFeature {
    override val available = true

    /** @see [BrowserFeature.paidFeature] */
    override val paidFeature = false

    /** the label of the home header's upgrade button */
    val nameResource = com.torbelix.android.R.string.btn_upgrade_to_pro
}
