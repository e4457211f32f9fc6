/*
 * Shows a Compose DNS editor inside the fragment's inflated layout. createView lets the base class
 * inflate the view, switches the activity window to resize for the soft keyboard, then sets
 * Compose content. That content reads the navigation arguments, falls back to a placeholder entry
 * and renders DnsEditorScreen. The dns field carries the entry from the composition into the
 * delete and save callbacks, both of which end by popping the back stack.
 */
package com.torbelix.android.fragments.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import com.google.accompanist.insets.ProvideWindowInsets
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.dns.DnsEditorScreen
import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsPlaceholder
import com.torbelix.android.ui.theme.ASBTheme

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
class DnsEditorFragment : AMainFragment() {

  override val layoutResource: Int = R.layout.fr_dnseditor
  override val screen: TrackedScreen = TrackedScreen.DnsEditor
  /**
   * Exposed to the base class through the currentDestinationId getter.
   */
  @IdRes
  private val destinationId: Int = R.id.nav_dnseditor
  override val themeResource: Int
    get() = R.style.TentaTheme_DarkActionBar
  override val currentDestinationId: Int get() = destinationId

  /**
   * Stays null until the Compose content lambda first runs; the callbacks read it only after that.
   */
  private var dns: Dns? = null

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
    val v = super.createView(inflater, container)
    // This is set on the activity's window, not just on this fragment's view, and nothing shown
    // resets it.
    requireActivity().window.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    )
    v.findViewById<ComposeView>(R.id.compose_view_dns_editor).setContent {
      // Because this runs inside the content lambda, the arguments are re-read and dns is
      // reassigned whenever this root content recomposes.
      val args = DnsEditorFragmentArgs.fromBundle(requireArguments())
      // When no dns argument was passed, a DnsPlaceholder is used, so dns is non-null after this
      // line.
      dns = args.dns ?: DnsPlaceholder()
      ProvideWindowInsets {
        ASBTheme {
          // The screen is composed only while the fragment's view is non-null; that view is handed
          // to the screen.
          view?.let {
            DnsEditorScreen(
              view = it,
              dns = dns,
              vpnCenterViewModel = vpnCenterViewModel,
              onClickDelete = {
                vpnCenterViewModel.deleteDns(dns!!.id)
                popBackStack()
              },
              onClickSave = {
                analyticsManager.recordInteraction(screen, "save")
                // Description of the saved entry; built but not used
                val message = { "save dns %s".format(dns) }
                popBackStack()
              }
            )
          }
        }
      }
    }
    return v
  }
}
