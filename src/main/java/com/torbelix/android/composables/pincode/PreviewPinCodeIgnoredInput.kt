package com.torbelix.android.composables.pincode

/**
 * For previews only
 */
val PreviewPinCodeIgnoredInput: (ArrayList<Byte>, Byte?, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
