package com.torbelix.android.logic.browser

import com.torbelix.android.logic.R

/**
 * Defines the different statuses that should be shown to the user whether they are connecting
 * or are in no network state or the location is down (i.e. connection error).
 *
 * @property textResource The resource id for the text that describes the status.
 * @property backgroundResource The resource id for the background color that represents the status.
 * @property textColorResource The resource id for the text-color that is correct for this status.
 */
enum class ShownStatus(
    val textResource: Int,
    val backgroundResource: Int,
    val textColorResource: Int
) {
    /**
     * NONE uses 0 for every resource, and Android never assigns id 0, so resolving these resources
     * for NONE fails.
     */
    NONE(0, 0, 0),
    NO_NETWORK(R.string.snack_noconnection, R.color.color_accent, R.color.color_on_accent),
    CONNECTING(R.string.browser_vpn_connecting, R.color.color_accent, R.color.color_on_accent),
    /**
     * Unlike the other two states, this one uses the error colours.
     */
    LOCATIONDOWN(R.string.browser_vpn_down, R.color.color_error, R.color.color_on_error)

}
