/*
 * Contract for an on/off value, settable directly and observed as a Flow.
 */
package com.torbelix.android.webshield

import kotlinx.coroutines.flow.Flow

interface WebShieldState {

    val flow: Flow<Boolean>
    var isOn: Boolean
}
