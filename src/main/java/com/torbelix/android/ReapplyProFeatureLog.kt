package com.torbelix.android

/**
 *  Message to log when previously active pro feature is re-applied
 */
private object ReapplyProFeatureLog : () -> String {
    /**
     * Fixed text, returned each time the log lambda is invoked.
     */
    override fun invoke() = "reapplying previously active pro feature"
}
