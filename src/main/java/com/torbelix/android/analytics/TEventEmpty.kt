/*
 * Every add returns this same instance unchanged, the name is empty and the AppsFlyer map is
 * empty, so chained calls run but record nothing.
 */
package com.torbelix.android.analytics

import java.util.Date

class TEventEmpty : TEvent() {
    override fun toAppsFlyerEvent(): Map<String, Any> = emptyMap()

    override fun toString(): String {
        return name
    }

    override val name = ""

    /**
     * Narrows the return type to TEventEmpty, so a chain of add calls stays typed as the empty
     * event.
     */
    override fun add(param: String, value: String): TEventEmpty {
        return this
    }

    override fun add(param: String, value: Long): TEventEmpty {
        return this
    }

    override fun add(param: String, value: Double): TEventEmpty {
        return this
    }

    override fun add(param: String, value: Date): TEventEmpty {
        return this
    }

    override fun add(param: String, value: Boolean): TEventEmpty {
        return this
    }
}
