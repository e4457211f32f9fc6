/*
 * Declares one check that takes a built HttpRequest and answers true or false.
 */
package com.torbelix.android.request

import elbero.HttpRequest

interface RequestTunneller {
  fun passThroughMimic(httpRequest: HttpRequest): Boolean
}
