/*
 * A function object whose invocation always returns the fixed text "xwalk warmed up".
 */
package com.torbelix.android

internal class XwalkWarmUpState : () -> String {
    override fun invoke() = "xwalk warmed up"
}
