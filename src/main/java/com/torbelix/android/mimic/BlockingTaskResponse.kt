/*
 * Holds a task's outcome in volatile fields that are shared across threads and default to -1 and
 * null; the one-argument constructor also sets tunnelState to 0.
 */
package com.torbelix.android.mimic

class BlockingTaskResponse {

    @JvmField
    @Volatile
    var tunnelState: Int = -1

    @JvmField
    @Volatile
    var response: Int = -1

    @JvmField
    @Volatile
    var data: Any? = null

    constructor()
    constructor(response: Int) {
        this.tunnelState = 0
        this.response = response
    }

    override fun toString() = "$response${if (data == null) "has no" else "has"} data: ${ (data as? String) ?: ""}"
}
