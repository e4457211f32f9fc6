package com.torbelix.android.fragments.main.settings

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.torbelix.android.logic.firebase.RC
import org.json.JSONArray
import org.json.JSONException

/**
 * Parses the text of the edit text as a JSON array and stores it as the RC.ACTIVE_TIERS `mocked config`.
 * Marks the edit text with an error when the JSON is invalid.
 */
class TierConfigClickListener(
    private val tierInput : AppCompatEditText
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // The error is cleared first so an earlier error goes away once valid JSON is entered.
            tierInput.error = null
            val input: String = tierInput.text.toString()
            // Re-serializing stores a compact form. Empty or non-array text throws, and nothing is
            // stored.
            JSONArray(input).toString().let { RC.ACTIVE_TIERS.setMockedConfig(it) }
        } catch (e: JSONException) {
            tierInput.error = "Error in avtive tiers JSON!"
        }
    }
}
