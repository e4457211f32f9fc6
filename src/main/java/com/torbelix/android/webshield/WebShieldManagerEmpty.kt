/*
 * Implements the web shield manager as an unavailable, free feature that has no agent and just
 * holds the given state.
 */
package com.torbelix.android.webshield

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext

internal open class WebShieldManagerEmpty (
    @ApplicationContext context: Context,
    override val state: WebShieldState
    ): WebShieldManager {
    override val agent: Nothing?
        get() = null
    override val available: Boolean
        get() = false
    override val paidFeature: Boolean
        get() = false
}
