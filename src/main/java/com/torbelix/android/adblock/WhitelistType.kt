package com.torbelix.android.adblock

/** Whitelist type: [MAIN], [REDIRECT] or [ALL]. */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class WhitelistType {
    /**
     * SOURCE retention: the annotation only marks accepted String values and is absent at runtime.
     */
    companion object {
        const val ALL = "%"
        const val MAIN = "main"
        const val REDIRECT = "redirect"
    }
}
