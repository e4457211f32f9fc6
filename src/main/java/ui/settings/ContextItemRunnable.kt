/*
 * Runnable that calls the fragment's context-item handler later with the menu item and hit-test
 * result captured at construction.
 */
package ui.settings

import android.view.MenuItem
import com.torbelix.android.fragments.main.BrowserFragment
import com.torbelix.xwalk.refactor.XWalkHitTestResult

class ContextItemRunnable(val fragment: BrowserFragment, val menuItem: MenuItem,
                          val result: XWalkHitTestResult)
        : Runnable
{
  override fun run()
  {
    fragment.handleContextItem(menuItem, result)
  }
}
