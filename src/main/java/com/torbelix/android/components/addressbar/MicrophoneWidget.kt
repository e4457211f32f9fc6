package com.torbelix.android.components.addressbar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.AttributeSet
import com.torbelix.android.R

/**
 * Address bar widget for voice search: [startForResult] makes the speech recognizer request and
 * [handledResult] submits the recognized text as the address.
 */
class MicrophoneWidget : AddressBarWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(context: Context) {
        super.init(context)
        contentDescription = context.getString(R.string.acc_addressbar_mic)
    }

    override fun applyIcon() {
        setThemedDrawable(R.drawable.ic_mic)
    }

    fun startForResult(): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
    }

    /**
     * Returns true when the recognizer gave a text, which is then submitted from the editor.
     */
    fun handledResult(resultCode: Int, data: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return false
        val text = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return false
        val editor = addressBar?.editor ?: return false
        editor.toggleEditing(true)
        editor.onAutoCompletionSelected(text, true)
        return true
    }
}
