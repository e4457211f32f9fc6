/*
 * Looks up the application's message center and calls its setup method.
 */
package com.torbelix.android

import com.torbelix.android.messaging.retrieveMessageCenter

internal fun setupMessageCenter(application: TentaApplication) {
  retrieveMessageCenter(application).setup()
}
