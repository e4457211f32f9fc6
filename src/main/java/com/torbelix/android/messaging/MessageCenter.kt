package com.torbelix.android.messaging

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import centrifuge.Centrifuge
import centrifuge.Client
import centrifuge.ConnectEvent
import centrifuge.DisconnectEvent
import centrifuge.PublishEvent
import centrifuge.Subscription
import com.avast.android.core.account.AccountState
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.BrandedAppConstants
import com.torbelix.android.utils.MESSAGING_ENABLED
import com.torbelix.android.utils.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * This class receives and handles messages: it connects to the messaging server over a websocket,
 * subscribes to the channels of the current setup and "listens" to them.
 */
@Singleton class MessageCenter @Inject constructor(
    private val messagingRepository: MessagingRepository,
    private val handlerFactory: MessageHandlerFactory
){
    companion object {
        private const val CGO_HOST = "wss://messaging.example/connection/websocket"
        /**
         * 1000 * 60 * 2 = 120000 ms, i.e. 2 minutes.
         */
        private const val PING_INTERVAL = 1000L * 60 * 2
        /**
         * 1000 * 5 = 5000 ms.
         */
        private const val READ_TIMEOUT = 1000L * 5
        private const val WRITE_TIMEOUT = 1000L * 5
    }

    private var accessToken: String? = null
    private var client: Client? = null
    @Volatile private var connected = false
    private var lastHistory = 0F
    private var setup: MessengerSetup? = null
    private val subscriptions = HashMap<String, Subscription>()
    private var state = AccountState.SIGNED_OUT
    private val setupFlowCollector: (MessengerSetup?) -> Unit = { onSetupChanged(it) }

    /**
     * Connect to centrifuge service
     */
    @WorkerThread private fun connect(){
        Logger.MESSAGING.v { "connecting..." }
        try {
            // Subscriptions of any earlier client are dropped and that client is disconnected
            // before a new client replaces it.
            unsubscribeAll()
            disconnect()
            val config = Centrifuge.defaultConfig().apply {
                pingIntervalMilliseconds = PING_INTERVAL
                readTimeoutMilliseconds = READ_TIMEOUT
                writeTimeoutMilliseconds = WRITE_TIMEOUT
            }
            val client = Centrifuge.new_(CGO_HOST, config).apply {
                setToken(setup!!.connectionToken)
                // Private channels are authorised with the same connection token as the connection
                // itself.
                onPrivateSub { _, _ -> setup!!.connectionToken }
                onConnect { c, e -> this@MessageCenter.onConnect(c, e) }
                onDisconnect { c, e -> this@MessageCenter.onDisconnect(c, e) }
                onRefresh { c -> this@MessageCenter.onRefresh(c) }
            }
            // Stored before connect(), because subscribeAll reads client!! once onConnect fires.
            this.client = client
            client.connect()
        }
        catch (e: Exception) {
            Logger.MESSAGING.et { e }
        }
    }

    private fun disconnect(){
        client?.let {
            Logger.MESSAGING.v { "disconnecting" }
            try {
                it.disconnect()
            } catch (e: Exception) {
                Logger.MESSAGING.et { e }
            }
        }
    }

    @WorkerThread private fun onConnect(client: Client, e: ConnectEvent) {
        Logger.MESSAGING.d { "connected with client ID ${e.getClientID()} / $client" }
        connected = true
        // Subscriptions that still exist after a reconnect are kept; channels are subscribed only
        // when the map is empty.
        if (synchronized(subscriptions) { subscriptions.isEmpty() }) {
            subscribeAll()
        }
    }

    @WorkerThread private fun onDisconnect(client: Client, event: DisconnectEvent) {
        Logger.MESSAGING.w {
            "disconnected because '${event.getReason()}' " +
                    "(${if (event.getReconnect()) "" else "NO "}reconnect): $client"
        }
        connected = false
    }

    @WorkerThread private fun onPublish(sub: Subscription, e: PublishEvent) {
        // The source label is the channel name prefixed with "CGO.".
        handleMessage("CGO.${sub.channel()}", e.getData())
    }

    @WorkerThread private fun onRefresh(client: Client): String {
        Logger.MESSAGING.i { "onRefresh called!" }
        val timeToExpiry = setup!!.expirationTime - System.currentTimeMillis()
        // Less than 120000 ms (2 minutes) left triggers a reload on the main thread, since refresh
        // is main-thread only; the current token is returned either way.
        if (timeToExpiry < 1000L * 60 * 2) {
            Logger.MESSAGING.e { "need to refresh token now! $timeToExpiry / $client" }
            AppExecutor.launchOnMainThread { refresh(accessToken) }
        }
        return setup!!.connectionToken
    }

    private fun onSetupChanged(b: MessengerSetup?) {
        Logger.MESSAGING.d { "setup changed: $b" }
        b?.let {
            // While connected, a setup equal to the current one is ignored.
            if (!connected || it != setup) {
                // a new & different setup is coming our way
                // what to do? depends on state:
                // check if it's still valid...
                if (!connected && it.expirationTime > (setup?.expirationTime ?: System.currentTimeMillis())) {
                    Logger.MESSAGING.d { "setup changed, connecting" }
                    setup = it
                    AppExecutor.launchOnSyncThread { connect() }
                    return
                }
                if (connected) {
                    // we were already connected: so subscribe if the channels differ
                    Logger.MESSAGING.d { "setup changed, subscribing if ${b.channelsDiffer(setup)}" }
                    // While connected, only a change of channels causes a resubscribe; anything
                    // else in the new setup is not stored.
                    if (b.channelsDiffer(setup)) {
                        setup = b
                        AppExecutor.launchOnSyncThread { subscribeAll() }
                    }
                }
                else {
                    // the setup is either invalid or missing: so re-issue a refresh
                    Logger.MESSAGING.d { "setup changed, refreshing" }
                    // Offline with a setup that does not expire later: keep it and ask for a fresh
                    // one.
                    setup = b
                    refresh(accessToken)
                }
            }
        }
    }

    /**
     * Parses the raw message and stores its timestamp if it is the newest one seen so far
     * @param data the raw message bytes, as received from the server
     */
    private fun processMessage(data: ByteArray?): RawMessage? {
        return data?.let {
            try {
                val rawMessage = RawMessage(String(it))
                // Only a newer timestamp advances and persists lastHistory; older or equal ones
                // leave it unchanged.
                if (rawMessage.timestamp > lastHistory) {
                    lastHistory = rawMessage.timestamp
                    messagingRepository.saveLastTimestamp(lastHistory)
                }
                rawMessage
            } catch (e: Exception) {
                Logger.MESSAGING.et(e) { "error processing message ${String(it)}" }
                null
            }
        }
    }

    /**
     * Stores the access token and reloads the messaging setup with it
     * @param accessToken the new access token to use, if we have one or null
     */
    @MainThread private fun refresh(accessToken: String?) {
        this.accessToken = accessToken
        messagingRepository.reloadSetup(accessToken)
    }

    /**
     * Sets listeners for various publications: new messages, history messages, etc
     * @param sub the subscription for which we set handlers
     */
    @WorkerThread private fun setupSubscription(sub: Subscription) {

        // listen to new messages in the subscription:
        sub.onPublish { s, e -> onPublish(s, e) }

        // print history when we successfully subscribe & handle old messages
        sub.onSubscribeSuccess { s, _ ->
            Logger.MESSAGING.d { "subscribed  to ${s.channel()}" }
            try {
                val history = s.history()
                // A null history counts as zero items.
                val historyNumItems = history?.numItems() ?: 0L
                Logger.MESSAGING.v { "$historyNumItems history items" }

                // A stored timestamp of zero or below becomes 1 and is persisted, so the
                // comparison below uses 1.
                if (lastHistory <= 0F) {
                    lastHistory = 1F
                    messagingRepository.saveLastTimestamp(1F)
                }
                // Snapshot taken before the loop, because processMessage raises lastHistory as
                // items are read; later items in the same batch are still compared with the
                // pre-batch value.
                val lastHist = lastHistory

                for (i in 0L until historyNumItems) {
                    try {
                        val message = processMessage(history!!.itemAt(i).getData())
                        message?.run {
                            if (timestamp > lastHist) {
                                Logger.MESSAGING.v { "$i. new history in ${s.channel()}: $this" }
                                handlerFactory.create(this)?.handleMessage()
                            }
                        }
                    } catch (e: Exception) {
                        Logger.MESSAGING.et(e) { "error handling history item $i in ${s.channel()}" }
                    }
                }
            }
            catch (e: Exception) {
                Logger.MESSAGING.et(e) { "error reading history of ${s.channel()}" }
            }
        }

        // check when we receive error in subscription
        sub.onSubscribeError { s, eventSubscribeError ->
            Logger.MESSAGING.e { "not subscribed to ${s.channel()}: ${eventSubscribeError.getError()}" }
            // Dropping the entry keeps the map limited to live subscriptions, which lets onConnect
            // subscribe again.
            synchronized(subscriptions) { subscriptions.remove(s.channel()) }
        }

        // check when we are unsubscribed from subscription
        sub.onUnsubscribe { s, _ ->
            Logger.MESSAGING.d { "unsubscribed from ${s.channel()}" }
            synchronized(subscriptions) { subscriptions.remove(s.channel()) }
        }
    }

    @MainThread private fun stopMessenger() {
        disconnect()
    }

    @WorkerThread private fun subscribe(client: Client, channel: String) {
        try {
            Logger.MESSAGING.v { "subscribing to $channel" }

            client.newSubscription(channel).apply {
                // Registered before subscribe() so the success, error and unsubscribe callbacks
                // can find and remove this entry.
                synchronized(subscriptions) { subscriptions[channel] = this }
                setupSubscription(this)
                subscribe()
            }
        }
        catch (e: Exception) {
            Logger.MESSAGING.e { "failed to subscribe: ${e.message}" }
        }
    }

    @WorkerThread private fun subscribeAll() {
        try {
            unsubscribeAll()
        }
        catch (e: Exception) { e }
        setup!!.getAllChannels().forEach { channel ->
            try {
                subscribe(client!!, channel)
            } catch (e: Exception) { e }
        }
    }

    @WorkerThread private fun unsubscribeAll() {
        // Keys are copied first because the onUnsubscribe callback removes entries from this map.
        synchronized(subscriptions) { subscriptions.keys.toTypedArray() }.forEach { s ->
            synchronized(subscriptions) { subscriptions[s] }?.run {
                Logger.MESSAGING.v { "unsubscribing from ${channel()}" }
                try {
                    unsubscribe()
                }
                catch (e: Exception) { e }
            }
        }
    }

    /* Public APIs */

    /**
     * Immediately handle a message
     * @param messageSource string to tell where the message came from
     * @param data the data as byte array
     * @return true if message can be handled, false otherwise
     */
    fun handleMessage(messageSource: String, data: ByteArray?) : Boolean {
        val rawMsg = processMessage(data)
        return rawMsg?.run {
            Logger.MESSAGING.v { "new message in $messageSource: $rawMsg" }
            try {
                // A null handler throws here and the message is reported as not handled.
                handlerFactory.create(this)!!.handleMessage()
                return true
            }
            catch (e: Exception) { e }
            false
        }
        ?: false
    }

    /**
     * Handle access token change
     * @param token the new access token, if one is present or null otherwise
     */
    fun onAccessTokenChanged(token: String?) {
        Logger.MESSAGING.v { "access token changed: $accessToken --> $token" }
        // The same token again does not reload the setup.
        if (accessToken != token) {
            // new access token has arrived, we need to refresh the setup
            refresh(token)
        }
    }

    @MainThread fun setup() {
        if (!BrandedAppConstants.MESSAGING_ENABLED) {
            Logger.MESSAGING.e { "Messaging not enabled for Lumina brand!" }
            return
        }

        // Restored before collecting, so history received after subscribing is compared with the
        // persisted timestamp.
        lastHistory = messagingRepository.getLastTimestamp()

        val setupFlow = messagingRepository.loadMessengerSetup()

        val owner = ProcessLifecycleOwner.get()

        owner.lifecycleScope.launch {
            // Collection runs only while the process is at least STARTED; it is cancelled on stop
            // and restarted on the next start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupFlow.cancellable().collect { setupFlowCollector(it) }
            }
        }
    }
}
