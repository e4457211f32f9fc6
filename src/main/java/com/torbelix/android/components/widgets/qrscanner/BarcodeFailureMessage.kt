package com.torbelix.android.components.widgets.qrscanner

/** The message used when failing to process a barcode */
internal val BarcodeFailureMessage = { "failed detecting barcode" }
