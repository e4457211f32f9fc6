/*
 * Launches a deep link: the same string is the action's key and, parsed once at construction, the
 * URI that perform() opens with an ACTION_VIEW intent.
 */
package com.torbelix.android.foreground.cards

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * An Action for implementing a Deeplink behavior.
 */
class DeeplinkAction<C>(deepLink: String) : KeyedCardAction<C>(deepLink) where C : StaticCardData {
    private val uri: Uri?

    init {
        uri = Uri.parse(deepLink)
    }

    override fun perform(container: View, card: C?) {
        uri?.let {
            val logMessage = { "performing action on $card" }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Lets the activity start even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            with (container) { this.context.startActivity(intent) }
        }
    }
}
