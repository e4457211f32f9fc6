/*
 * Returns the result of calling get() on the application's clientVM.
 */
package com.torbelix.android

internal fun fetchClientVM(application: TentaApplication) = application.clientVM.get()
