/*
 * Click handler that starts an email intent to the current LinkManager's pro address, filled with
 * the pro feedback subject and feedback text resources.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import com.torbelix.android.R
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils

internal class SendFeedbackAction constructor(private val fragment: MyAccountFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.startActivity(
            TentaUtils.getEmailIntent(LinkManager.current().proEmailAddress, fragment.getString(R.string.feedback_pro_subject), fragment.getString(R.string.feedback))
        )
    }
}
