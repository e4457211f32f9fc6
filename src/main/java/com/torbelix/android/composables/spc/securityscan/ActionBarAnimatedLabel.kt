/*
 * Draws an uppercase, bright green label inside a BoxWithConstraints scope. The label fades in
 * while the file list has entries and fades out when the list is empty. The alpha is animated
 * toward 1F or 0F and applied through a graphics layer after the padding, so the text keeps its
 * place in the layout even when it is invisible.
 */
package com.torbelix.android.composables.spc.securityscan

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vault.fileinfo.FileInfo

internal class ActionBarAnimatedLabel(private val files: List<FileInfo>, private val labelRes: Int) :
  @Composable (BoxWithConstraintsScope) -> Unit {

  /**
   * The lint rule on composable naming is suppressed because the composable here is the lowercase
   * operator invoke.
   */
  @SuppressLint("ComposableNaming")
  @Composable
  override fun invoke(
    scopeRef: BoxWithConstraintsScope,
  ) = with(scopeRef) {
    // Example: when files changes from empty to one entry, the target becomes 1F and the alpha
    // animates up from 0F.
    val fileSelectedLabelAlpha by
      animateFloatAsState(
        targetValue = if (files.isNotEmpty()) 1F else 0F,
      )

    val label = stringResource(labelRes)
    val fileSelectedLabelText = label.uppercase()

    val offsetModifier =
      Modifier.padding(
          start = dimensionResource(id = R.dimen.av_toolbar_end_padding),
          bottom = dimensionResource(id = R.dimen.av_toolbar_bottom_padding)
        )
        .graphicsLayer(alpha = fileSelectedLabelAlpha)
    Text(
      modifier = offsetModifier,
      text = fileSelectedLabelText,
      color = ASBTheme.colors.antivirusColors.brightGreen,
      fontSize = dimensionResource(id = R.dimen.av_toolbar_font_size).value.sp,
      textAlign = TextAlign.Center,
    )
  }
}
