/*
 * Keeps two fixed composable lambdas: the first draws BenefitIcon with the ic_upgrade_location
 * drawable, the second draws the first inside a Material Surface.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.R

object ComposableSingletonsBenefitIconKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    BenefitIcon(Modifier, R.drawable.ic_upgrade_location)
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
