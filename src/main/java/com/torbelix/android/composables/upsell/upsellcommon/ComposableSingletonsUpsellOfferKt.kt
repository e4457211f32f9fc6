package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Keeps two fixed composable lambdas: the first draws UpsellOffer with a default Modifier, the
 * second draws the first on a Surface using ASBTheme's background colour.
 */
object ComposableSingletonsUpsellOfferKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    UpsellOffer(Modifier)
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface(color = ASBTheme.colors.background) {
      lambda1()
    }
  }
}
