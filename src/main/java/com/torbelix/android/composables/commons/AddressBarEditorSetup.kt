/*
 * Configures an already-created AddressBarEditor. It sets the initial text and cursor, and a
 * keyboard privacy flag for secure private zones. It also wires editor-action, focus and
 * text-change callbacks to the caller's lambdas, sizes and shows the clear icon, and can focus the
 * field and open the soft keyboard.
 */
package com.torbelix.android.composables.commons

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.torbelix.android.components.addressbar.AddressBarEditor
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset

internal class AddressBarEditorSetup(private val text: String,
                                     private val zone: ZoneModel?,
                                     private val autoFocus: Boolean,
                                     private val showKeyboard: Boolean,
                                     private val context: Context,
                                     private val onEditorAction: (TextView?, Int, KeyEvent?) -> Unit,
                                     private val onFocusChange: () -> Unit,
                                     private val onTextChange: (String) -> Unit,
                                     private val onAfterTextChange: () -> Unit) : (AddressBarEditor) -> Unit {
    override fun invoke(editor: AddressBarEditor) {
        // An empty string leaves the editor's current text untouched. Otherwise the cursor goes to
        // the end, so for "abc" the selection is placed at 3.
        text.takeIf { it.isNotEmpty() }?.also {
            editor.setText(it)
            editor.setSelection(it.length)
        }
        // The flag is OR-ed in, so the search and no-extract options already set stay in place; a
        // null zone or preset skips this step.
        zone?.preset?.takeIf { it == ZoneSecurityPreset.SECURE_PRIVATE }?.also {
            editor.imeOptions = editor.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
        }
        editor.setOnEditorActionListener(AddressBarEditorActionListener(onEditorAction, editor))
        // Only gaining focus triggers the callback; losing focus does nothing.
        editor.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                onFocusChange()
            }
        }
        // Bounds are set to the drawable's intrinsic size, since a drawable with unset bounds
        // draws at zero size.
        editor.clearIcon?.also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        // Visibility is taken once from the text present at this point.
        editor.setClearIconVisible(editor.text.toString().isNotEmpty())
        editor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each change calls onTextChange with the full new text and then onAfterTextChange, in
            // that order; the other two watcher hooks are left empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChange(s.toString())
                onAfterTextChange()
            }
        })
        // Both flags must be true; either one alone neither focuses the field nor opens the
        // keyboard.
        if (autoFocus && showKeyboard) {
            editor.apply {
                isFocusableInTouchMode = true
                requestFocus()
                // Focus is requested first, because the input method manager shows the keyboard
                // for a focused view.
                this@AddressBarEditorSetup.context.getSystemService(Context.INPUT_METHOD_SERVICE).also { imm ->
                    (imm as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
}
