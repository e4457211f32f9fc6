/*
 * Shows a Compose editor for one speed dial inside a fragment whose layout, theme, navigation
 * destination and analytics screen come from the overrides below. createView lets the superclass
 * inflate the layout, then sets the Compose content. That content reads the speed dial from the
 * navigation arguments and hands it to SpeedDialEditorScreen. The save callback records an
 * analytics interaction and then leaves the screen.
 */
package com.torbelix.android.fragments.main.bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.bookmarks.SpeedDialEditorScreen
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
class SpeedDialEditorFragment : Hilt_SpeedDialEditorFragment() {

  private var viewModel: CardsViewModel? = null

  override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
    val view = super.createView(inflater, parent)
    // This is assigned before setContent so that the viewModel!! inside the composition finds it
    // set.
    viewModel = ViewModelProvider(this)[CardsViewModel::class.java]
    view.findViewById<ComposeView>(R.id.compose_view_speed_dial)
      .setContent {
        ASBTheme {
          // Content is emitted only while the fragment's view exists, and that view is what the
          // editor screen receives.
          this@SpeedDialEditorFragment.view?.let {
            val args = SpeedDialEditorFragmentArgs.fromBundle(requireArguments())
            // Without a speed dial argument a new, empty one is edited
            val speedDial = args.speedDial
                ?: SpeedDial(0L, Date(), "", "", null, 0L, null, null)
            // Id 0 marks a new shortcut: the fallback SpeedDial above has id 0L and so gets the
            // create title.
            val title = if (speedDial.id == 0L) stringResource(R.string.create_shortcut)
            else stringResource(R.string.edit_shortcut)
            SpeedDialEditorScreen(it, speedDial, title, {
              analyticsManager.recordInteraction(screen, "cta", "btn-save")
              popBackStack()
            }, viewModel!!)
          }
        }
      }
    return view
  }

  override val layoutResource: Int get() = R.layout.fr_speeddialeditor

  override val currentDestinationId: Int get() = R.id.nav_speeddialeditor

  override val themeResource: Int get() = R.style.TentaTheme_DarkActionBar

  override val screen: TrackedScreen get() = TrackedScreen.EditSpeedDial
}
