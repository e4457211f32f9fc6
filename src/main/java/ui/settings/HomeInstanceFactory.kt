/*
 * Content factory that builds the home page for a tab with its saved progress.
 */
package ui.settings

import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.fragments.main.MainContentFragment
import com.torbelix.android.fragments.main.MainFragment

class HomeInstanceFactory(val tabId: Long, val progressKey: Long, val fragment: MainFragment)
  : MainFragment.ContentFactory
{
  // Unlike the browser factory, progress is read with progressKey rather than tabId, at the moment
  // newInstance runs.
  override fun newInstance(): MainContentFragment? =
          HomeFragment.createInstance(tabId, fragment.savedStateVM.getProgress(progressKey))
}
