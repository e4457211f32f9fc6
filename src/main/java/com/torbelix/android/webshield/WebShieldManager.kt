/*
 * Describes a browser feature that exposes web shield state and an optional phishing agent.
 */
package com.torbelix.android.webshield

import com.torbelix.android.feature.BrowserFeature
import javax.inject.Singleton

@Singleton
interface WebShieldManager : BrowserFeature {
    val state: WebShieldState
    val agent: WebShieldAgent?
}
