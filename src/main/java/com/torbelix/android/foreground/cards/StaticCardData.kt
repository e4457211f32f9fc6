/*
 * Models a built-in home-screen card whose read progress is kept in the global props repository
 * under a key built from the card key. Setting progress saves it and recomputes state, 0 when read
 * and 1 otherwise. load() restores progress through the same setter. A card counts as read once
 * progress equals pageCount, and by default that also hides it. Subclasses fix the id and may
 * change pageCount or the hiding rule.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.logic.R
import com.torbelix.android.repo.main.entities.ATentaData
import com.torbelix.android.repo.main.models.ACardModel
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.Logger
import java.util.Date
import java.util.Locale

open class StaticCardData(id: Long) :
    ACardModel(id, 1, Date(), 0) {

    companion object {
        const val CARD_ID_TENTASUNSET = 30000
        const val CARD_ID_VERSION = 29998
        const val CARD_ID_PROMO = 29999
        const val CARD_ID_LOVETENTA = 29997

        const val SD_PLACEHOLDER_ID = 29000
        const val CARD_SD_PROMO_OFFSET = 2000
        const val CARD_SD_USER_OFFSET = 5000

        val CARD_SD = R.layout.speeddial_item
        val CARD_SD_ADD = R.layout.speeddial_item_add
    }

    open fun setup(container: View) {}

    var speedDial: SpeedDial? = null
    var pageCount: Int = 1

    open var progress: Int = 0
        set(value) {
            val oldValue: Int = progress
            if (progress != value) {
                field = value
                save()
                state = if (isRead) 0 else 1
            }
            Logger.debug {
                "$id $key progress changed $oldValue --> $value, %${
                    if (isRead) "" else "un"
                } --$state"
            }
        }
    /**
     * This is an equality check, so with the default pageCount of 1 a progress of 1 marks the card
     * read, but a progress above pageCount does not.
     */
    override val isRead: Boolean get() = pageCount == progress
    open val key: String? get() = this.id.toString()

    @StringRes
    var title: Int = 0

    @StringRes
    var content: Int = 0

    @StringRes
    var positiveButton: Int = 0

    @StringRes
    var footer: Int = 0

    open fun load(): StaticCardData? = apply {
        val template = "homescreen.card.progress.%s"
        // The key argument here is the property, not this local. For id 29998 with the default key
        // this gives homescreen.card.progress.29998.
        val key = String.format(Locale.US, template, key)
        // The stored value wins, and the current progress is only the fallback. Assigning through
        // the setter re-saves the value and sets state when it differs.
        progress = retrieveGlobalPropsRepository().getInt(key, progress)!!
        state = if (isRead) 0 else 1
        Logger.debug { "loaded card with $key :: $this" }
    }

    fun save() {
        val format = "homescreen.card.progress.%s"
        val key = String.format(Locale.US, format, key)
        Logger.debug { "setting $key :: $progress" }
        retrieveGlobalPropsRepository().set(key, progress.toString())
        Logger.trace { "set $key :: ${retrieveGlobalPropsRepository().getInt(key, -99)} ($progress)" }
    }

    /**
     * A resource id of 0 means unset and yields null instead of a string.
     */
    open fun getTitle(context: Context) = if (title == 0) null else context.getString(title)
    open fun getContent(context: Context) = if (content == 0) null else context.getString(content)
    open fun getPositiveButton(context: Context) =
        if (positiveButton == 0) null else context.getString(positiveButton)

    fun getFooter(context: Context) = if (footer == 0) null else context.getString(footer)

    open fun shouldHide(context: Context): Boolean = isRead

    /**
     * Equal to any ATentaData with the same id. Null or another type fails the cast and is
     * reported as unequal.
     */
    override fun equals(other: Any?): Boolean {
        return try {
            (other as ATentaData).id == id
        } catch (e: Exception) {
            false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "StaticCardData : id=$id, priority=$priority | $priorityPeriod, state=$state, speedDial=$speedDial, pageCount=$pageCount, progress=$progress, title='$title', content='$content', positiveButton='$positiveButton', footer='$footer'}"
    }

    /**
     * Adds Int.MAX_VALUE to the id, so id 30000 gives 2147513647.
     */
    override val priority: Long
        get() = id + 0x7fffffff

    /**
     * Static cards are ordered by id alone, and the Long difference is reduced to -1, 0 or 1
     * instead of being cast to Int. Other cards use the base comparison.
     */
    override fun compareTo(other: ACardModel): Int {
        return when (other) {
            is StaticCardData -> {
                val result = id - other.id
                if (result == 0L) {
                    0
                } else {
                    if (result < 0L) -1 else 1
                }
            }
            else -> super.compareTo(other)
        }
    }
}
