package com.torbelix.android.components.widgets.qrscanner

/** The message used when failing to bind the scanner */
internal val CameraBindingFailureMessage = { "failed binding camera processor " }
