package app.overlays

import android.view.KeyEvent
import android.view.View
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.utils.TentaUtils

/**
 * Handles the enter key pressed in the find-in-page input.
 */
class FindInPageKeyListener(private val findInPageBar: FindInPageBar) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Anything other than an Enter key-down returns false, so other keys and Enter's key-up
        // pass through unhandled.
        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        // Flush a pending query change before hiding the keyboard.
        if (findInPageBar.queryChangedPending) {
            findInPageBar.fireQueryChanged()
        }
        TentaUtils.hideSoftKeyboard(findInPageBar.inputView)
        // Returning true consumes the Enter press, so the view does not handle it further.
        return true
    }
}
