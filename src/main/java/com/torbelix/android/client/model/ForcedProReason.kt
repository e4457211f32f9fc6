/*
 * Forced-pro reasons; forName matches names exactly, else null.
 */
package com.torbelix.android.client.model

enum class ForcedProReason {
    ua;
    companion object {
        fun forName(reason: String?): ForcedProReason? = values().firstOrNull { it.name == reason }
    }
}
