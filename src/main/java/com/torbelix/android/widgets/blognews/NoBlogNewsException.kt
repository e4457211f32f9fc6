/*
 * Plain Exception subclass that carries only a message string.
 */
package com.torbelix.android.widgets.blognews

class NoBlogNewsException(message: String): Exception(message)
