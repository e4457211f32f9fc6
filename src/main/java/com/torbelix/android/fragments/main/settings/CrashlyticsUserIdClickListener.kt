/*
 * Handles a tap that submits the typed Crashlytics user id: the text goes to CrashManager, and the
 * id it returns replaces the field's text, or a notice does when that id is blank.
 */
package com.torbelix.android.fragments.main.settings

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.torbelix.android.R
import com.torbelix.android.logic.firebase.CrashManager
import org.apache.commons.lang3.StringUtils

class CrashlyticsUserIdClickListener(private val content: View, private val fragment: DevelopersFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            val editText = content.findViewById<TextInputEditText>(R.id.dev_crashlytics_userid)
            // A null Editable is sent as an empty string.
            val debugUserId = CrashManager.setCrashlyticsUser(view.context, editText.text?.toString() ?: "")
            val debugUser = content.findViewById<TextInputEditText>(R.id.dev_crashlytics_userid)
            // isBlank treats null, empty and whitespace-only ids alike.
            debugUser.setText(if (StringUtils.isBlank(debugUserId)) {
                "Not applicable, Crashlytics is OFF."
            } else {
                debugUserId
            })
        }catch (e: Exception){
            val setupError = { e }
        }
    }

}
