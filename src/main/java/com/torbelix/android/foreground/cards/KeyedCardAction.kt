package com.torbelix.android.foreground.cards

import android.view.View

/**
 * What a card button does, known by its key: "expire" (ExpireAction) or the deep link it opens
 * (DeeplinkAction). Two actions with the same key are equal, so splits compare by their actions.
 */
abstract class KeyedCardAction<C>(val key: String) {

    abstract fun perform(container: View, card: C?)

    override fun equals(other: Any?): Boolean =
        this === other || (other is KeyedCardAction<*> && other.javaClass == javaClass && other.key == key)

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = key
}
