package com.torbelix.android.messaging

import com.torbelix.android.utils.Logger

/**
 * @param wireName the information type sent over the wire
 * @param fields fields of the message type
 */
enum class MessageType(val wireName: String, vararg fields: String) {
    ACCOUNT_LOGOUT("account.logout", "signature"),
    VPNCENTER_RELOAD("vpncenter.reload", "reason"),
    NODE_STATE("node.state", "node_id"),
    NODE_CHANGE("node.change", "node"),
    MSG_POINTER("message.pointer", "url"),
    PROFILE_UPDATE("profile.update", "message"),
    CONFIG_RELOAD("rc.update","apply"),
    REWARD_ARRIVED("reward.applied", "reward"),
    UNKNOWN("notapplicable");

    companion object {
        /**
         * Exact, case-sensitive match on wireName. Any type not listed maps to UNKNOWN instead of
         * throwing.
         */
        fun forType(type: String) = values().find { it.wireName == type } ?: UNKNOWN
    }

    /**
     * Runs once per constant when the enum class loads. The fields are only counted here and not
     * kept.
     */
    init {
        Logger.MESSAGING.i { "$name($wireName) has ${fields.size} fields" }
    }
}
