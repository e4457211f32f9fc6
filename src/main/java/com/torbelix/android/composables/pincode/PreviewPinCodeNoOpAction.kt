package com.torbelix.android.composables.pincode

/**
 * For previews only
 */
val PreviewPinCodeNoOpAction: () -> Unit = {  }
