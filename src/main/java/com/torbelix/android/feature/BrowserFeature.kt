package com.torbelix.android.feature

/**
 * Implementations may compute these on each read, as PrivacyStatisticsFeature does.
 */
interface BrowserFeature {

    /**
     * Gives information about the feature availability
     */
    val available : Boolean

    /**
     * Indicates if this is a paid feature or not
     */
    val paidFeature : Boolean
}
