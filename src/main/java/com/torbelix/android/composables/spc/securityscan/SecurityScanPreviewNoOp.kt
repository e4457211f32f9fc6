/*
 * A single shared no-argument action that does nothing and returns Unit.
 */
package com.torbelix.android.composables.spc.securityscan

object SecurityScanPreviewNoOp : () -> Unit { override fun invoke() = Unit }
