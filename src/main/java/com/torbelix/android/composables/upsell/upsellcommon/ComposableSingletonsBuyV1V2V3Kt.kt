/*
 * Keeps two fixed composable lambdas that draw BuyV1V2V3 with sample texts and three empty
 * handlers, so no tap does anything, bare or inside a Material Surface.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsBuyV1V2V3Kt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    BuyV1V2V3(Modifier, {}, {}, "Some deal text", {}, "Monthly text", mutableListOf("Yearly text"), 1)
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
