/*
 * Static card with a fixed id that is never hidden, even once read.
 */
package com.torbelix.android.foreground.cards

import android.content.Context

class TentaSunsetCardData : StaticCardData(CARD_ID_TENTASUNSET.toLong()) {

    override fun shouldHide(context: Context) = false
}
