/*
 * Converts the stored float to its string form when invoked, so -3.0f gives "-3.0".
 */
package com.torbelix.android.fragments.vault.viewers.book

/**
 *
 * @param value Float
 */
internal class OnSwipeRightMessage(private val value: Float) : () -> Any? {
    operator override fun invoke(): Any? {
        return value.toString()
    }
}
