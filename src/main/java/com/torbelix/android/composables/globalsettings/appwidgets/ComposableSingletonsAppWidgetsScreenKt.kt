/*
 * Holds eight composable list-item bodies for a lazy list, paired as a title then a subtitle for
 * each of four widget sections: search, dw, favorite sites and blog news. Each body looks up its
 * string resource while composing and passes the text to AppWidgetsTitle or AppWidgetsSubtitle.
 */
package com.torbelix.android.composables.globalsettings.appwidgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R

// Title and subtitle list items shown for each app widget section.
object ComposableSingletonsAppWidgetsScreenKt {
  /**
   * Odd-numbered lambdas render titles, and the even lambda after each one renders the subtitle
   * for the same section.
   */
  internal var lambda1: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsTitle(stringResource(R.string.settings_widget_search_install_title))
  }
  internal var lambda2: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsSubtitle(stringResource(R.string.settings_widget_search_install_summary))
  }
  internal var lambda3: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsTitle(stringResource(R.string.settings_widget_dw_title))
  }
  /**
   * stringResource can only run inside composition, so the text is read each time the item
   * composes and follows the current configuration, such as the locale.
   */
  internal var lambda4: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsSubtitle(stringResource(R.string.settings_widget_dw_install_summary))
  }
  internal var lambda5: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsTitle(stringResource(R.string.settings_widget_favorite_sites_title))
  }
  internal var lambda6: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsSubtitle(stringResource(R.string.settings_widget_favorite_sites_summary))
  }
  internal var lambda7: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsTitle(stringResource(R.string.settings_widget_blog_news_title))
  }
  internal var lambda8: @Composable LazyItemScope.() -> Unit = {
    AppWidgetsSubtitle(stringResource(R.string.settings_widget_blog_news_summary))
  }
}
