/*
 * Builds TEventImpl instances: impressions and interactions start from fixed IT types and carry
 * screen_group and screen_id, with the Int widened to Long, before caller params are applied,
 * while named and IT events apply params directly.
 */
package com.torbelix.android.analytics

class TEventFactoryImpl : TEventFactory<TEventImpl> {
    override fun impression(
        screenGroup: String,
        screenId: Int,
        params: Map<String, Any>?
    ): TEventImpl {
        return TEventImpl(IT.PAGE_IMPRESSION)
            .add("screen_group", screenGroup)
            .add("screen_id", screenId.toLong())
            .applyParams(params)
    }

    override fun interaction(
        screenGroup: String,
        screenId: Int,
        action: String,
        element: String?,
        params: Map<String, Any>?
    ): TEventImpl {
        // For example, interaction("home", 3, "tap", "menu", null) adds screen_group home,
        // screen_id 3L and event_action tap, applies params, then adds element_name menu;
        // element_name is added only for a non-null element and after the params, and also returns
        // the same event whatever add returns.
        return TEventImpl(IT.PAGE_INTERACTION)
            .add("screen_group", screenGroup)
            .add("screen_id", screenId.toLong())
            .add("event_action", action)
            .applyParams(params)
            .also {
                if (element != null) {
                    it.add("element_name", element)
                }
            }
    }

    override fun create(name: String, params: Map<String, Any>?): TEventImpl {
        return TEventImpl(name).applyParams(params)
    }

    override fun create(action: IT, suffix: String?, params: Map<String, Any>?): TEventImpl {
        return TEventImpl(action, suffix).applyParams(params)
    }
}
