/*
 * Builds the device-wide VPN settings screen inside a collapsing app bar: a header with the main
 * switch and the chosen location, an auto-connect switch, and an action that installs a
 * home-screen widget. The main switch state and the fastest-node flag come from the view model's
 * LiveData. Location, country code and the starting auto-connect value come in as parameters.
 * Every user action is passed back to the caller through the callbacks, so this composable changes
 * no settings itself.
 */
package com.torbelix.android.composables.globalsettings.dwvpn

import android.view.View
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.SettingsHeader
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.fragments.main.settings.DeviceWideViewModel
import com.torbelix.android.ui.theme.ASBTheme

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun DwVpnScreen(
  view: View,
  viewModel: DeviceWideViewModel,
  autoConnectEnabled: Boolean,
  locationName: String,
  countryCode: String?,
  onDwVpnSwitch: (checkState: Boolean) -> Unit,
  showLocationsList: () -> Unit,
  onDwAutoConnectSwitch: (checkState: Boolean) -> Unit,
  installAppWidget: () -> Unit
) {
  // observeAsState gives null until the LiveData has a value, so the header below falls back to
  // false and shows the switch as off until then.
  val isDwVpnChecked = viewModel.dwVpnSwitchIsChecked.observeAsState()
  // Same null fallback: the header is not marked selected until the view model reports a value.
  val isFastestNode = viewModel.isFastestNode.observeAsState()
  CollapsingAppBarScreen(
    modifier = Modifier.background(ASBTheme.colors.background),
    view = view,
    title = stringResource(id = R.string.settings_dw_vpn),
    titleVisible = true,
    backgroundColor = ASBTheme.colors.settingsColors.appBarBg,
    contentColor = ASBTheme.colors.settingsColors.appBarText
  ) {
    LazyColumn(modifier = Modifier.background(ASBTheme.colors.background)) {
      item {
        // Tapping the header body opens the locations list, and flipping its switch goes to
        // onDwVpnSwitch; the header only reflects the switch state that the view model reports
        // back.
        SettingsHeader(
          modifier = Modifier
            .background(ASBTheme.colors.dwVpnColors.dwVpnHeader)
            .fillMaxWidth()
            .padding(
              top = dimensionResource(id = R.dimen.dw_header_top),
              bottom = dimensionResource(id = R.dimen.dw_header_top)
            ),
          checked = isDwVpnChecked.value ?: false,
          descriptionOn = stringResource(id = R.string.dw_switch_label_on),
          descriptionOff = stringResource(id = R.string.dw_switch_label_off),
          location = locationName,
          label = countryCode,
          checkedSwitchAccDescription = stringResource(id = R.string.acc_dwvpn_on),
          uncheckedSwitchAccDescription = stringResource(id = R.string.acc_dwvpn_off),
          onSwitchCheckedChange = onDwVpnSwitch,
          onClick = showLocationsList,
          selected = isFastestNode.value ?: false,
          expanded = true,
          testTag = "dw_main_switch"
        )
      }

      item { Divider() }

      item {
        // Local toggle state, seeded from autoConnectEnabled only when this item is first
        // composed, because remember has no key; a later change to the parameter does not reset it
        // while the item stays composed.
        var isChecked by remember { mutableStateOf(autoConnectEnabled) }
        SwitchWidget(
          tag = "auto_connect",
          enabled = true,
          checked = isChecked,
          title = stringResource(id = R.string.dw_autoconnect_title),
          checkedSubtitle = stringResource(id = R.string.dw_autoconnect_summary_on),
          uncheckedSubtitle = stringResource(id = R.string.dw_autoconnect_summary_off),
          ) {
          // The next value is worked out from isChecked, not from the widget's lambda argument.
          // The callback gets it first and the local state flips only afterwards: with isChecked
          // false, the callback receives true and then isChecked becomes true. If the callback
          // throws, the state does not flip.
          onDwAutoConnectSwitch(!isChecked).also { isChecked = !isChecked }
        }
      }

      item { Divider() }

      item {
        // A tap only forwards to installAppWidget; the widget install itself is handled by the
        // caller.
        ActionWidget(
          testTagPrefix = "install_widget",
          title = stringResource(id = R.string.settings_widget_dw_install_title),
          subtitle = stringResource(id = R.string.settings_widget_dw_install_summary)
        ) { installAppWidget.invoke() }
      }
    }
  }
}

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun DwVpnScreenPreview() {
  // The preview builds the view model directly and passes fixed sample values, with no-op
  // callbacks.
  val viewModel = DeviceWideViewModel()
  DwVpnScreen(
    view = View(LocalContext.current),
    viewModel = viewModel,
    autoConnectEnabled = false,
    locationName = "Tokyo, JP",
    countryCode = "JP",
    onDwVpnSwitch = { switchState -> },
    showLocationsList = {},
    onDwAutoConnectSwitch = {},
    installAppWidget = {}
  )
}
