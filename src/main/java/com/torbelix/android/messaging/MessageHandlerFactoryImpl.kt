/*
 * Turns a received RawMessage into the handler for its type, passing the message's data JSON to
 * that handler's constructor. Unknown types yield null. Any exception thrown while building a
 * handler is logged and also yields null, so callers need only a null check.
 */
package com.torbelix.android.messaging

import com.torbelix.android.messaging.handlers.LogoutHandler
import com.torbelix.android.messaging.handlers.MessagePointerHandler
import com.torbelix.android.messaging.handlers.NodeChangeHandler
import com.torbelix.android.messaging.handlers.NodeStateHandler
import com.torbelix.android.messaging.handlers.ReloadConfigHandler
import com.torbelix.android.messaging.handlers.ReloadVpnCenterHandler
import com.torbelix.android.messaging.handlers.RewardHandler
import com.torbelix.android.messaging.handlers.UpdateProfileHandler
import com.torbelix.android.utils.Logger

class MessageHandlerFactoryImpl : MessageHandlerFactory {
    /**
     * @param rawMessage the received message
     * @return the proper MessageHandler or null, if a concrete handler cannot be provided
     */
    override fun create(rawMessage: RawMessage): MessageHandler? {
        // Stays null if a handler constructor below throws, because the assignment never
        // completes.
        var msgHandler: MessageHandler? = null
        try {
            // Every MessageType except UNKNOWN has its own branch.
            msgHandler = when (rawMessage.type) {
                MessageType.ACCOUNT_LOGOUT -> LogoutHandler(rawMessage.data)
                MessageType.VPNCENTER_RELOAD -> ReloadVpnCenterHandler(rawMessage.data)
                MessageType.NODE_STATE -> NodeStateHandler(rawMessage.data)
                MessageType.NODE_CHANGE -> NodeChangeHandler(rawMessage.data)
                MessageType.MSG_POINTER -> MessagePointerHandler(rawMessage.data)
                MessageType.CONFIG_RELOAD -> ReloadConfigHandler(rawMessage.data)
                MessageType.PROFILE_UPDATE -> UpdateProfileHandler(rawMessage.data)
                MessageType.REWARD_ARRIVED -> RewardHandler(rawMessage.data)
                else -> null // MessageType.UNKNOWN
            }
        } catch (e: Exception) {
            // The whole raw message is logged for context, and the exception does not propagate.
            Logger.MESSAGING.et(e) { "error creating handler for $rawMessage" }
        }
        return msgHandler
    }
}
