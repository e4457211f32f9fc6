package com.torbelix.android.foreground.cards

import android.content.Context
import com.torbelix.android.R
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository

/**
 * Controller for this static card.
 */
class LoveTentaCardData : StaticCardData(29997L) {

    init {

        // Post initialization static or semi-constant card variables
        title = R.string.homescreen_card_lovetenta_title
        content = R.string.homescreen_card_lovetenta_content

        // setup the IID with a positive button and no negative one
        positiveButton = R.string.homescreen_card_lovetenta_action_ok
    }


    override fun shouldHide(context: Context): Boolean {
        // A hide decision from the base class always takes precedence over the criteria below.
        if (super.shouldHide(context)) return true
        val repo = retrieveGlobalPropsRepository(context)
        val now = System.currentTimeMillis()
        // A missing install time defaults to now, giving zero duration, so only the start count
        // can then show the card.
        val installTime = repo.getLong(PrefLiterals.APP_INSTALLED, now)!!
        val startCount = repo.getLong(PrefLiterals.APP_STARTCOUNT, 0)!!

        // only show this card
        // if user has met certain criteria ...
        // 1. started the app 6 times or more
        val isStartCountOk = (startCount >= 6)
        // 2. had the app installed for more than 3 days
        val installDuration = now - installTime
        // Three days is 259,200,000 ms. The duration must strictly exceed this.
        val isDurationOk = installDuration > (3 * 24 * 60 * 60 * 1000L)

        // Either criterion suffices, e.g. 6 starts on the first day, or 2 starts after 4 days.
        val shouldShow = (isStartCountOk || isDurationOk)
        val logMessage = { "${javaClass.simpleName} - start count ${if (isStartCountOk) "" else "NOT "}, ellapsed time ${if (isDurationOk) "" else "NOT "}! --> should ${if (shouldShow) "SHOW" else "HIDE"}" }

        // hide it if NONE of the above requirements is met
        return !shouldShow
    }

    companion object
}
