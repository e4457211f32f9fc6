/*
 * Keeps two fixed composable lambdas: the first draws BenefitText with the
 * pro_caption_vpnlocations string, the second draws the first inside a Material Surface.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.R

object ComposableSingletonsBenefitTextKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    BenefitText(Modifier, R.string.pro_caption_vpnlocations)
  }

  @JvmField
  val lambda2: @Composable () -> Unit = {
    Surface {
      lambda1()
    }
  }
}
