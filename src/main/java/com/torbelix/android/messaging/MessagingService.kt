/*
 * Receives Firebase Cloud Messaging callbacks for the app and logs each send result. New tokens
 * are passed with the current client session to FcmManager for registration. For incoming
 * messages, the "message" entry of the data payload goes to MessageCenter along with a source tag,
 * while a notification payload is only logged. Hilt supplies MessageCenter lazily and ClientVM
 * directly, and the companion subscribes to topics, reporting the outcome asynchronously.
 */
package com.torbelix.android.messaging

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.logic.firebase.FcmManager
import com.torbelix.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class MessagingService : Hilt_MessagingService() {

    /**
     * Wrapped in dagger.Lazy, so MessageCenter is created only at the first get(), which happens
     * in onMessageReceived.
     */
    @Inject
    internal lateinit var messageCenter: dagger.Lazy<MessageCenter>

    @Inject
    internal lateinit var clientVM: ClientVM

    override fun onMessageSent(messageId: String) {
        Logger.MESSAGING.i { "message with id $messageId successfully sent" }
    }

    override fun onSendError(messageId: String, e: Exception) {
        Logger.MESSAGING.et(e) { "error sending message with id $messageId" }
    }

    /**
     * The token is written to the log in full before it is registered against the session of the
     * injected client.
     */
    override fun onNewToken(token: String) {
        Logger.MESSAGING.i { "we have a new token: $token" }
        FcmManager.registerFCMToken(clientVM.client.session, token)
    }

    /**
     * Any exception thrown while handling the data payload is caught and logged, so it never
     * escapes this callback.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.MESSAGING.d { "message arrived from ${remoteMessage.from}" }
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.MESSAGING.d { "remote data map: ${remoteMessage.data}" }
            try {
                // The string is passed as its UTF-8 bytes and is not decoded here. A missing key
                // passes null. The source tag prefixes the sender, so "/topics/android" becomes
                // "FCM./topics/android".
                val b64 = remoteMessage.data["message"]
                val handled = messageCenter.get().handleMessage("FCM.${remoteMessage.from}", b64?.toByteArray())
                if (handled) {
                    Logger.MESSAGING.i { "message handled!" }
                } else {
                    Logger.MESSAGING.i { "message NOT handled!" }
                }
            } catch (e: Exception) {
                Logger.MESSAGING.et(e) { "error handling remote message ${remoteMessage.data}" }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Logger.MESSAGING.d { "message has notification: ${remoteMessage.notification!!.title} :: ${remoteMessage.notification!!.body}" }
        }
    }

    /**
     * This only logs a warning and does not fetch again.
     */
    override fun onDeletedMessages() {
        Logger.MESSAGING.w { "there are deleted messages, should we fetch them?" }
    }

    companion object {
        const val TOPIC_ANDROID = "android"

        @JvmStatic
        fun subscribe(topic: String) {
            Logger.MESSAGING.v { "subscribing to '$topic'" }
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
                val subscribed = task.isSuccessful
                Logger.MESSAGING.v { "${if (subscribed) "" else "NOT "}subscribed to '$topic' topic" }
                task.exception?.let { Logger.MESSAGING.et(it) { "failed to subscribe to '$topic'" } }
            }
        }
    }
}
