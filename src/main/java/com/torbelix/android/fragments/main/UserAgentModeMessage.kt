/*
 * Maps the captured flag to a mode name: true yields "desktop", false "mobile".
 */
package com.torbelix.android.fragments.main

private class UserAgentModeMessage(val desktop: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return if (desktop) "desktop" else "mobile"
    }
}
