/*
 * Base for tracking events whose add overloads each return a TEvent, so parameters can be chained;
 * toString yields the event name.
 */
package com.torbelix.android.analytics

import java.util.Date

/**
 * TEvent represents an evented tracking condition (occurrence) and data interface
 */
abstract class TEvent {

    abstract val name: String

    override fun toString(): String {
        return name
    }

    abstract fun add(param: String, value: String): TEvent
    abstract fun add(param: String, value: Long): TEvent
    abstract fun add(param: String, value: Double): TEvent
    abstract fun add(param: String, value: Date): TEvent
    abstract fun add(param: String, value: Boolean): TEvent
    /**
     * Converts the event into a key-value map for AppsFlyer, whose values may be null.
     */
    abstract fun toAppsFlyerEvent(): Map<String, Any?>
}
