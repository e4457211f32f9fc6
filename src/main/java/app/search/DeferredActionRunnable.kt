/*
 * Runs an action posted for later, picked by mode: 0 shows a SearchEngineWidget's popup, and any
 * other value passes a BrowserFragment to dispatchTabChanged.
 */
package app.search

import com.torbelix.android.components.addressbar.SearchEngineWidget
import com.torbelix.android.fragments.main.BrowserFragment

internal class DeferredActionRunnable(
    private val owner: Any,
    private val mode: Int
): Runnable
{
    override fun run()
    {
        when (mode)
        {
            0 -> { // SearchEngineWidget
                // An owner of the wrong type for the mode throws ClassCastException here.
                val widget = owner as SearchEngineWidget
                widget.popupWindow!!.show()
            }

            else -> // BrowserFragment
            {
                BrowserFragment.dispatchTabChanged(owner as BrowserFragment)
            }
        }
    }
}
