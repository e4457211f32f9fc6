package app.focus

import android.view.View
import com.torbelix.android.components.widgets.TextLabelCombo

// Finishes editing the combo's text when its input loses focus.
class TextLabelFocusListener(val outer: TextLabelCombo) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Passes false, unlike the editor-action path, which passes whether the action was done.
        if (!hasFocus) {
            outer.finishEditing(outer.input.text, false)
        }
    }
}
