/*
 * Holds two composable lambdas: one calls BuyV5 with fixed text and empty callbacks, the other
 * draws that same call inside a material Surface.
 */
package com.torbelix.android.composables.upsell.upsellv5

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsBuyV5Kt {
  @JvmField val lambda1: @Composable () -> Unit = {
    BuyV5(Modifier, true, {}, {}, "Some deal text", {}, "Monthly text", mutableListOf("Yearly text"))
  }

  @JvmField val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
