/*
 * Logs how a topic subscription task ended: a debug line with its success flag, plus an error line
 * carrying the task's exception when it failed.
 */
package com.torbelix.android.messaging

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.torbelix.android.utils.Logger

class SubscribeCompleteListener(private val topic: String) : OnCompleteListener<Any?> {

    override fun onComplete(subscriptionTask: Task<Any?>) {
        val successful = subscriptionTask.isSuccessful
        Logger.MESSAGING.d { "subscription to topic $topic successful: $successful" }
        if (!successful) Logger.MESSAGING.et(subscriptionTask.exception) { "could not subscribe to topic $topic" }
    }



}
