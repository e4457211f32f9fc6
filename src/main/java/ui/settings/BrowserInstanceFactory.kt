/*
 * Content factory that builds a browser page for a tab with its saved progress.
 */
package ui.settings

import com.torbelix.android.fragments.main.BrowserFragment
import com.torbelix.android.fragments.main.MainContentFragment
import com.torbelix.android.fragments.main.MainFragment

class BrowserInstanceFactory(val tabId: Long, val tab: Long, val fragment: MainFragment)
  : MainFragment.ContentFactory
{
  // Progress is looked up by tab in the fragment's saved state when newInstance runs, not when the
  // factory is built.
  override fun newInstance(): MainContentFragment? =
          BrowserFragment.createInstance(tabId, tab, fragment.savedStateVM.getProgress(tab))
}
