/*
 * Ignores every argument and returns one shared TEventEmpty, so no event object is allocated per
 * call.
 */
package com.torbelix.android.analytics

class TEventFactoryEmpty : TEventFactory<TEventEmpty> {
    /**
     * Shared across every call, which works because the add methods of TEventEmpty change nothing
     * and return this.
     */
    private val emptyEvent = TEventEmpty();

    override fun impression(
        screenGroup: String,
        screenId: Int,
        params: Map<String, Any>?
    ): TEventEmpty {
        return emptyEvent
    }

    override fun interaction(
        screenGroup: String,
        screenId: Int,
        action: String,
        element: String?,
        params: Map<String, Any>?
    ): TEventEmpty {
        return emptyEvent
    }

    override fun create(name: String, params: Map<String, Any>?): TEventEmpty {
        return emptyEvent
    }

    override fun create(action: IT, suffix: String?, params: Map<String, Any>?): TEventEmpty {
        return emptyEvent
    }
}
