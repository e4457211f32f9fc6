/*
 * A private function object whose invoke does nothing, usable wherever a () -> Unit is expected.
 */
package com.torbelix.android.composables.onboarding.v3

private object OnboardingV3PreviewNoOp : () -> Unit {
  override operator fun invoke() {
  }
}
