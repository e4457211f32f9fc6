package com.torbelix.android

/**
 * Provides the app start tag.
 */
object AppStartTagProvider : () -> Any {

    /**
     * Returns the same fixed string on every call; nothing varies per start.
     */
    override fun invoke(): Any = "appstart"
}
