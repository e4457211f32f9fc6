/*
 * Makes the back key clear this field's focus instead of reaching the input method; other keys go
 * the normal way.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.R
import com.google.android.material.textfield.TextInputEditText

class KeypadSensitiveEditText @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

	override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
		return if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both the down and up back events arrive here, and both are consumed.
			this.clearFocus()
			true
		} else {
			super.onKeyPreIme(keyCode, event)
		}
	}

}
