/*
 * Two-page static card, read only once progress reaches 2.
 */
package com.torbelix.android.foreground.cards

class VersionCardData : StaticCardData(CARD_ID_VERSION.toLong()) {

    init {
        pageCount = 2
    }
}
