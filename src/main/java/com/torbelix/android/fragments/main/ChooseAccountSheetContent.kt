/*
 * Shows the password manager's account picker as a modal bottom sheet and wires the dialog's
 * selection and dismissal to callbacks built from the fragment, credentials and delegate. The
 * caller owns the sheet state, so opening the sheet happens elsewhere. A remembered flag records
 * that the sheet has been shown. When it hides again, the fragment's modal flag is cleared and the
 * delegate is notified.
 */
package com.torbelix.android.fragments.main

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.torbelix.android.R
import com.torbelix.android.composables.passwordmanager.ChooseAccountDialog
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ChooseAccountSheetContent(
  sheetState: ModalBottomSheetState,
  fragment: BrowserFragment,
  delegate: XWalkTouchToFillComponent.Delegate,
  credentials: List<XWalkTouchToFillCredential>
) {
  // Only the top corners use the dimension radius; the bottom corners stay square where the sheet
  // meets the screen edge.
  val corners = RoundedCornerShape(
    topStart = dimensionResource(id = R.dimen.my_account_sheet_corner_radius),
    topEnd = dimensionResource(id = R.dimen.my_account_sheet_corner_radius),
    bottomStart = 0.dp,
    bottomEnd = 0.dp
  )
  // The layout's own content lambda is empty, so this composable contributes only the sheet
  // itself.
  ModalBottomSheetLayout(
    sheetContent = {
      ChooseAccountDialog(
        accounts = credentials,
        onCredentialSelected = chooseAccountCredentialSelected(
          fragment,
          credentials,
          delegate
        ),
        onDismissed = chooseAccountDismissed(fragment, delegate)
      )
    },
    sheetState = sheetState,
    sheetShape = corners,
    sheetBackgroundColor = ASBTheme.colors.background,
  ) {
  }
  // Once the sheet is hidden, clear the modal flag and notify the delegate
  val wasVisible = remember { mutableStateOf(false) }
  LaunchedEffect(sheetState.isVisible) {
    // This runs once per visibility change, and only after the sheet has been shown.
    if (sheetState.isVisible) {
      wasVisible.value = true
    } else if (wasVisible.value) {
      // Resetting the flag stops a second hide without a new show from notifying the delegate
      // again.
      wasVisible.value = false
      // The modal flag is cleared before the delegate hears of the dismissal.
      fragment.browserStateVM.showPmModal = false
      delegate.onDismissed()
    }
  }
}
