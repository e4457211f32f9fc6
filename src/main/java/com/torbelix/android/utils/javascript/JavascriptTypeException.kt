/*
 * Unchecked exception for JavascriptType parsing, serialization and unsupported versions or types.
 */
package com.torbelix.android.utils.javascript

class JavascriptTypeException : RuntimeException {
  constructor(message: String?) : super(message)
  constructor(message: String?, cause: Throwable?) : super(message, cause)
}
