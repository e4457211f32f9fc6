/*
 * Holds five composable bodies for lazy-list items, each drawing a GlobalHeader with its own test
 * tag and section title. Because they are vals of an object, each lambda is built once and reused
 * by every composition that takes it.
 */
package com.torbelix.android.composables.globalsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader

@Suppress("FunctionName")
internal object ComposableSingletonsGlobalSettingsKt {
  /**
   * The LazyItemScope receiver lets these go straight into a lazy list's item slot, and tests can
   * find each header by its tag.
   */
  val lambda1: @Composable() LazyItemScope.() -> Unit = {
    GlobalHeader(Modifier.testTag("account_header"), R.string.account_title)
  }
  val lambda2: @Composable() LazyItemScope.() -> Unit = {
    GlobalHeader(Modifier.testTag("browser_settings_header"), R.string.browser_features_title)
  }
  val lambda3: @Composable() LazyItemScope.() -> Unit = {
    GlobalHeader(Modifier.testTag("device_settings_header"), R.string.device_features_title)
  }
  val lambda4: @Composable() LazyItemScope.() -> Unit = {
    GlobalHeader(Modifier.testTag("about_header"), R.string.about_title)
  }
  val lambda5: @Composable() LazyItemScope.() -> Unit = {
    GlobalHeader(Modifier.testTag("dev_header"), R.string.settings_developer_title)
  }
}
