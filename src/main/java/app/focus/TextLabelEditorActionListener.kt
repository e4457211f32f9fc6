package app.focus

import android.view.KeyEvent
import android.widget.TextView
import com.torbelix.android.components.widgets.TextLabelCombo

// Finishes editing the combo's text on an editor action; action id 6 is "done".
class TextLabelEditorActionListener(val outer: TextLabelCombo) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        outer.finishEditing(v.text, actionId == 6)
        // Returning true consumes every editor action, so default handling never runs.
        return true
    }
}
