package com.torbelix.android.fragments.main

import android.view.View
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.repo.main.models.TabModel

/**
 * Switches the fragment's content to the given [model]; if that is not possible,
 * the failure is logged to Crashlytics.
 */
class OpenInNewTabClickListener(
    private val fragment: BrowserFragment,
    private val model: TabModel?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A switch happens only if there is a model, a switcher and unsaved state. If any of these
        // fails, the switch is skipped and only logged.
        if (model != null
            && fragment.contentSwitcher != null && !fragment.isStateSaved
        ) {
            fragment.contentSwitcher!!.switchTo(fragment.zoneId, model.id)
            return
        }
        // The log shows the model, the switcher (possibly null) and whether state was saved.
        Firebase.crashlytics.log(
            "can't switch to $model with content switcher ${fragment.contentSwitcher}" +
                    ", state ${if (fragment.isStateSaved) "" else "not "}saved."
        )
    }
}
