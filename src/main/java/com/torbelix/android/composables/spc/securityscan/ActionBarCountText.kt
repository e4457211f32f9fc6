/*
 * Shows the item count in uppercase inside a BoxWithConstraints scope. The text comes from the
 * av_items string formatted with the list size, and uses the divider color and the toolbar
 * padding.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vault.fileinfo.FileInfo

internal class ActionBarCountText(private val hidden: Boolean, private val files: List<FileInfo>) :
  @Composable (BoxWithConstraintsScope) -> Unit {

  @Composable
  override fun invoke(scopeRef: BoxWithConstraintsScope) {
    // When hidden is true nothing is composed, so the count takes no space. The animated label, by
    // contrast, keeps its space at zero alpha.
    if (!hidden) {
      // Example: three files pass 3 as the format argument, and an empty list passes 0.
      val count = stringResource(R.string.av_items, files.size)
      val itemsText = count.uppercase()
      val offsetModifier =
        Modifier.padding(
          start = dimensionResource(id = R.dimen.av_toolbar_end_padding),
          bottom = dimensionResource(id = R.dimen.av_toolbar_bottom_padding)
        )
      Text(
        modifier = offsetModifier,
        text = itemsText,
        color = ASBTheme.colors.antivirusColors.divider,
        fontSize = dimensionResource(id = R.dimen.av_toolbar_font_size).value.sp,
        textAlign = TextAlign.Center,
      )
    }
  }
}
